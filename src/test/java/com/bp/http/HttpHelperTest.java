/*
 * Checks HttpHelper.post called with the application context. A body containing non-Latin
 * characters must reach the server exactly as written. A request whose connection never produces
 * an HTTP status must end in a single onFailure call. Recorder stores the name of each callback in
 * the order the calls arrive.
 */
package com.bp.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bp.BpApplication;
import com.prisanex.activity.AppTestBase;
import com.prisanex.activity.Host;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class HttpHelperTest extends AppTestBase {

    /** Records what a request reports. */
    static class Recorder extends HttpCallback {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onFailure() {
            calls.add("failure");
        }

        @Override
        public void onSuccess(String content) {
            calls.add("success");
        }
    }

    @Test
    public void aBodyWithNonLatinTextReachesTheServerAsWritten() {
        // No callback is given here; the test only requires that an event carrying this exact text
        // turns up, so any change of encoding on the way fails it.
        HttpHelper.post(BpApplication.getAppContext(), "https://events.example/v1/report/event",
                "{\"action\":\"壁纸 Обои\"}", null);

        assertNotNull(awaitEvent("壁纸 Обои", null));
    }

    @Test
    public void aRequestThatGetsNoHttpResponseReportsFailure() {
        Recorder recorder = new Recorder();
        // Port 80 speaks plain HTTP, so the TLS connection fails before any status arrives.
        HttpHelper.post(BpApplication.getAppContext(), "https://api.example:80/v2/wallpaper/list", "{}", recorder);

        assertTrue(Host.idleUntil(() -> !recorder.calls.isEmpty(), 10000));
        // Exactly one call, and it is the failure call: a success, or a success reported alongside
        // the failure, both fail the assertion.
        assertEquals(List.of("failure"), recorder.calls);
    }
}
