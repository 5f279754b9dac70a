/*
 * Builds a WallpaperTypeRequest body from one parameter of its own and checks two things. The body
 * keeps that value, and it also carries every common device parameter, with aid taken from the
 * secure Android id set just before.
 */
package com.bp.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.bp.BpApplication;
import com.prisanex.activity.AppTestBase;

import org.json.JSONObject;
import org.junit.Test;

import java.util.HashMap;

public class RequestParamsTest extends AppTestBase {

    @Test
    public void everyRequestCarriesTheCommonParameters() throws Exception {
        // The device's own id, which Robolectric's device lacks.
        Settings.Secure.putString(BpApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        HashMap<String, String> own = new HashMap<>();
        own.put("type", "3");
        WallpaperTypeRequest request = new WallpaperTypeRequest();
        request.setParams(own);

        // buildBody must return a JSON object; if it does not, the JSONObject constructor throws
        // and the test fails.
        JSONObject body = new JSONObject(request.buildBody());

        assertEquals("3", body.getString("type"));
        assertEquals("a1b2c3d4", body.getString("aid"));
        // For these keys only their presence is checked, because their values depend on the
        // Robolectric device.
        for (String key : new String[]{"aid", "gid", "deviceName", "deviceManufacturer", "brand", "resolution",
                "osVersion", "networkType", "language"}) {
            assertTrue(key, body.has(key));
        }
    }
}
