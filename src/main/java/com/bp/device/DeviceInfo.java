/*
 * Reads the app version code, build brand, model, SDK level and current connectivity through the
 * application context. getInstance builds one shared instance on its first call, using
 * ContextProvider's context, so that provider must be ready before that call. Later calls reuse
 * the same instance.
 */
package com.bp.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public final class DeviceInfo {

    private static DeviceInfo instance;

    private final Context context;

    private DeviceInfo(final Context appCtx) {
        // The application context is kept rather than the passed one, so the cached instance never
        // holds a shorter-lived context.
        context = appCtx.getApplicationContext();
    }

    public static DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo(ContextProvider.getContext());
        }
        return instance;
    }

    public int getVersionCode() {
        PackageManager manager = context.getPackageManager();
        // Stays -1 when the package manager is null or the app's own package is not found.
        int code = -1;
        if (manager != null) {
            try {
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                code = info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                // suppress
            }
        }
        return code;
    }

    public String getBrand() {
        // Spaces become underscores, e.g. a brand of "Foo Bar" gives "Foo_Bar"; getModel does the
        // same.
        return Build.BRAND.replaceAll(" ", "_");
    }

    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public String getModel() {
        return Build.MODEL.replaceAll(" ", "_");
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as unavailable; otherwise the result is isConnected.
        NetworkInfo info = cm.getActiveNetworkInfo();
        boolean available = false;
        if (info != null) {
            available = info.isConnected();
        }
        return available;
    }
}
