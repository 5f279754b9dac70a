/*
 * Application object that, in onCreate, publishes itself through the static instance field, opens
 * a file cache, creates a session id, replaces the monospace typeface and resolves the download
 * path. It then hands the slower setup to InitRunnable on a cached thread pool, which calls back
 * into initDeviceInfo, startAdIdFetch and initFacebook off the main thread. Other classes reach
 * the app and its cache through the static fields, which stay null until onCreate sets them. It
 * also registers itself for activity lifecycle callbacks.
 */
package com.bp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.bp.device.ContextProvider;
import com.bp.device.DeviceInfo;
import com.bp.net.FileCache;
import com.bp.util.DeviceInfoCollector;
import com.bp.util.DeviceSnapshot;
import com.bp.util.DeviceUtils;
import com.bp.util.Logger;
import com.bp.util.SequenceHolder;
import com.bp.util.SharedPrefsUtils;
import com.bp.util.ThreadPools;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.ads.mediationtestsuite.activities.HomeActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;
import java.util.UUID;

import live.wallpaper.t910000651.R;

public class BpApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {
    /**
     * Set in onCreate before initSessionId, which hashes with it; null until onCreate runs.
     */
    public static FileCache cache;
    /**
     * Assigned in onCreate after super.onCreate, so getInstance and getAppContext return null
     * until then.
     */
    public static BpApplication instance;
    /**
     * Holds the getDownloadPath result from onCreate, for example the external downloads folder
     * plus "/lwp/data".
     */
    public static String cachePath;
    private int deviceCategory;
    private String deviceId;
    /**
     * Replaced with the real package name when initDeviceInfo runs on the init thread.
     */
    private String packageName = "LiveWallpaperAPK";
    
    public boolean debugMode = false;
    
    public Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    
    private Stack<Activity> activityStack = new Stack<>();
    private boolean homeLaunched = false;

    public List<String> stringList = new ArrayList<>();

    private WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();

    /**
     * Any failure, such as a missing string resource, is printed rather than thrown, so callers
     * need no handling.
     */
    public static void logScreenInfo() {
        try {
            DisplayMetrics dm = BpApplication.getAppContext().getResources()
                    .getDisplayMetrics();
            Logger.info("screen width*height="
                    + dm.widthPixels + "*" + dm.heightPixels);
            Logger.info("facebook_app_id = " + BpApplication.getAppContext().getString(R.string.facebook_app_id));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onPreInit() {
    }

    // 异步
    final void onInitComplete() {
    }

    public void startAdIdFetch() {
        // Starts a new thread on every call, so the advertising id lookup never blocks the caller.
        new AdIdThread(this).start();
    }

    // ----------------------------------------------------------------------------------
    private void runInitTasks() {
        // Runs InitRunnable on a pooled thread, so onCreate returns before device info, Facebook
        // and ads setup finish.
        InitRunnable initTask = new InitRunnable(this);
        ThreadPools.getCachedExecutor().execute(initTask);
    }

    final void initDeviceInfo() {
        // Runs on the init thread, so these fields are filled some time after onCreate has
        // returned.
        DeviceInfo info = DeviceInfo.getInstance();
        deviceCategory = info.getVersionCode();
        deviceId = info.getModel();
        packageName = BpApplication.this.getPackageName();
    }

    final void initFacebook() {
        Logger.info("facebook is init = "
                + FacebookSdk.isInitialized());
        // Auto init is enabled and the SDK fully initialized before activateApp, so event logging
        // starts on an initialized SDK.
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        FacebookSdk.setAutoLogAppEventsEnabled(true); // enable auto
                                                      // analytics
        AppEventsLogger.activateApp(this);
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
    }

    // ---------------------------------------------------------------------------------------

    public static BpApplication getInstance() {
        return instance;
    }

    /**
     * Returns the same object as getInstance, typed as the application so callers can use it as a
     * Context.
     */
    public static BpApplication getAppContext() {
        return instance;
    }
    // ---------------------------------------------------------------------------------------

    //自定义字体
    private void replaceMonospaceFont() {
        // This call is outside the try, so a missing font asset fails onCreate instead of being
        // ignored.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "ArialRegular.ttf");
        try {
            // Reflection overwrites the static Typeface.MONOSPACE field so later monospace lookups
            // get the asset font; if the field is absent or inaccessible the error is dropped and
            // the default font stays.
            Field fl = Typeface.class.getDeclaredField("MONOSPACE");
            fl.setAccessible(true);
            fl.set(null, typeface);
        } catch (Exception e) {
        }
    }
    
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs after the base context is attached and before onCreate, so classes
        // in secondary dex files can load before any setup code uses them.
        MultiDex.install(base);
    }

    // ---------------------------------------------------------------------------------------

    public String getDownloadPath() {
        File sd = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // A missing external files directory, or an empty path, falls back to internal storage;
        // the folder itself is not created here.
        if (sd == null || TextUtils.isEmpty(sd.getAbsolutePath())) {
            Logger.info("sd card is null");
            sd = getFilesDir();
        }
        return sd.getAbsoluteFile() + "/lwp/data";
    }
    
    public String getCachePath() {
        // If getExternalCacheDir returns null, the File constructor keeps just "wallpaper",
        // resolved against the process working directory.
        return new File(BpApplication.this.getExternalCacheDir(), "wallpaper").getAbsolutePath();
    }
    
    // 创建一次唯一sid
    public void initSessionId() {
        // sequence reset
        SequenceHolder.sequence = 0;
        UUID uuid = UUID.randomUUID();
        // The sid is a cache hash of a random UUID plus the current millis, stored under "sid";
        // each call overwrites the previous one, and cache must already be set.
        String sid = cache.hashKey(uuid.toString() + System.currentTimeMillis());
        Logger.debug("----->UUID = " + uuid);
        SharedPrefsUtils.putString(this, "sid", sid);
    }
    
    // 公共请求参数
    public HashMap<String, String> getCommonParams() {
        // Builds a new map on each call from a fresh device snapshot, so values such as network
        // type reflect the moment of the call.
        DeviceSnapshot bi = (new DeviceInfoCollector(BpApplication.getAppContext(), null)).getDeviceInfo();
        HashMap<String, String> params = new HashMap<>();
        DeviceInfo deviceInfo = DeviceInfo.getInstance();
        
        String uuidStr = DeviceUtils.getAndroidId(BpApplication.getAppContext());
        String gid = DeviceUtils.getAdId(BpApplication.getAppContext());
        params.put("aid", uuidStr);
        params.put("gid", gid);
        
        params.put("deviceName", bi.getProductModel());
        params.put("deviceManufacturer", deviceInfo.getBrand());
        params.put("brand", bi.getProductBrand());
        // The resolution entry is filled from getProductDevice.
        params.put("resolution", bi.getProductDevice());
        // Appending an empty string turns the OS version into text.
        params.put("osVersion", bi.getOsVersion() + "");
        params.put("networkType", DeviceUtils.getNetworkType(BpApplication.getAppContext()));
        
        params.put("language", DeviceUtils.getLanguage(BpApplication.getAppContext()));

        return params;
    }
    
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // When this app is the default launcher the callback returns early, so homeLaunched is not
        // set; nothing in this class clears the flag.
        if (DeviceUtils.isDefaultLauncher(this)) {
            return;
        }
        if (activity instanceof HomeActivity) {
            homeLaunched = true;
        }
    }
    
    @Override
    public void onActivityStarted(Activity activity) {
    
    }
    
    @Override
    public void onActivityResumed(Activity activity) {
        // Resume, pause and destroy callbacks only log.
        Logger.info("activity stack : resume stack size = " + activityStack.size());
    }
    
    @Override
    public void onActivityPaused(Activity activity) {
        Logger.info("activity stack : pause stack size = " + activityStack.size());
    }
    
    @Override
    public void onActivityStopped(Activity activity) {
        if (DeviceUtils.isDefaultLauncher(this)) {
        }
    }
    
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
    
    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.info("activity stack : destroyed activity name = " + activity.getLocalClassName());
        
    }

    // ------------------------------------------------------------------------------------------
    @Override
    public void onCreate() {

        // ContextProvider receives this Context before super.onCreate and every other step in
        // onCreate.
        ContextProvider.attach(this);
        super.onCreate();
        this.registerActivityLifecycleCallbacks(this);

        DeviceUtils.fixWebViewDataDirectory(this);

        // instance is set only here, so anything in the earlier steps that calls getAppContext
        // sees null.
        instance = this;
        // The cache must exist before initSessionId, which calls cache.hashKey.
        cache = FileCache.getInstance(this , "lwp_cache");

        onPreInit();
        initSessionId();
        replaceMonospaceFont();

        cachePath = getDownloadPath();

        // From here setup continues on a pool thread, so logScreenInfo may run while InitRunnable
        // is still working.
        runInitTasks();

        logScreenInfo();
        
    }

    // ------------------------------------------------------------------------------------------

    final void onReady() {
    }

}
