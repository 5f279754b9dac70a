package com.prisanex.activity;

import androidx.core.content.FileProvider;

import com.bp.cache.WallpaperManager;
import com.bp.coc.extra.NativeCallbackCenter;
import com.bp.device.DeviceInfo;
import com.bp.http.HttpHelper;
import com.bp.download.db.AppDatabaseHelper;
import com.bp.image.ImageLoader;
import com.bp.net.FileCache;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.loopj.android.http.AsyncHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;

import stubserver.StubServer;

/**
 * Every test runs in one Robolectric sandbox, where the app's singletons outlive a test: they are
 * cleared after each one, as a new process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void startServer() throws Exception {
        StubServer.start();
        // Events kept from an earlier test would satisfy awaitEvent at once, so the list starts
        // empty.
        StubServer.EVENTS.clear();
    }

    @After
    public void resetSingletons() throws Exception {
        // A reply still on its way would reach the next test's main looper: let it land in this one.
        AsyncHttpClient client = (AsyncHttpClient) field(HttpHelper.class, "client").get(null);
        ThreadPoolExecutor requests = (ThreadPoolExecutor) client.getThreadPool();
        // Waits at most 10 seconds, polling every 20 ms; after that the reset goes on with
        // requests still running.
        long end = System.currentTimeMillis() + 10000;
        while (requests.getActiveCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // Glide keeps its own instance across tests; tearDown drops it.
        Glide.tearDown();
        clear(RewardAdManager.class, "instance");
        clear(FileCache.class, "instance");
        clear(WallpaperManager.class, "instance");
        clear(ImageLoader.class, "instance");
        clear(DeviceInfo.class, "instance");
        clear(AppDatabaseHelper.class, "instance");
        clear(MobileAds.class, "rewardedVideoAd");
        clear(NativeCallbackCenter.class, "listener");
        // Each test has new app folders; FileProvider keeps the roots it read first.
        ((HashMap<?, ?>) field(FileProvider.class, "sCache").get(null)).clear();
        // RewardedVideoAd's switches also go back per test, so a test that changed them does not
        // carry into the next.
        RewardedVideoAd.failNextLoad = 0;
        RewardedVideoAd.watchedToEnd = true;
    }

    /**
     * The first event with this action (and value, unless null) that reaches the server stand-in.
     */
    protected static JsonObject awaitEvent(String action, Long value) {
        // A one-element array, since the lambda can only capture effectively final locals.
        JsonObject[] found = new JsonObject[1];
        Host.idleUntil(() -> {
            // Read under the list's lock, so no event is added while it is iterated.
            synchronized (StubServer.EVENTS) {
                for (JsonObject event : StubServer.EVENTS) {
                    // A Long compared with a primitive long is unboxed, so numbers are compared,
                    // not references.
                    if (action.equals(event.get("action").getAsString())
                            && (value == null || value == event.get("value").getAsLong())) {
                        found[0] = event;
                        return true;
                    }
                }
            }
            return false;
        }, 10000);
        // Null when no such event arrives within 10 seconds; idleUntil's result is not checked
        // here.
        return found[0];
    }

    private static Field field(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        // A declared field may be private; access is opened before reading or writing it.
        field.setAccessible(true);
        return field;
    }

    private static void clear(Class<?> owner, String name) throws Exception {
        // A null owner object addresses the static field.
        field(owner, name).set(null, null);
    }
}
