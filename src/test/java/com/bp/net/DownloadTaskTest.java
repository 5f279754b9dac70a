package com.bp.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bp.BpApplication;
import com.prisanex.activity.AppTestBase;
import com.prisanex.activity.Host;

import org.junit.Test;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DownloadTaskTest extends AppTestBase {

    @Test
    public void failedDownloadWithoutAListenerLeavesTheUrlFreeForTheNextOne() {
        FileCache cache = BpApplication.cache;
        String url = "http://api.example/files/missing.zip";
        new DownloadTask(cache, url, null).run();

        List<String> calls = new ArrayList<>();
        cache.loadFromCache(url, new FileCache.DownloadListener() {
            @Override
            public void onLength(int length) {
            }

            @Override
            public void onSuccess(InputStream stream) {
                calls.add("success");
            }

            @Override
            public void onCacheHit(InputStream stream) {
                calls.add("cache");
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFailure() {
                calls.add("failure");
            }
        });
        assertTrue(Host.idleUntil(() -> !calls.isEmpty(), 10000));
        assertEquals(List.of("failure"), calls);
    }
}
