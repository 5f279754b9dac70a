/*
 * Static helpers for device and app information, intent launching, file writing and wallpaper
 * rules. The Android ID and advertising ID are read from stored preferences; the Android ID is
 * filled from system settings on first use. Many helpers catch their own exceptions and return a
 * fallback such as an empty string, null, -1 or false, so callers should test for those values.
 * openAppPage chains getAppEnabledSetting, openInPlayStore and openUri to choose between the store
 * app and its web page.
 */
package com.bp.util;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.bp.BpApplication;
import com.bp.engine.locker.util.StreamCloser;
import com.bp.model.WallpaperModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.List;

import live.wallpaper.t910000651.R;

/**
 * 获取设备信息的方法
 */
public class DeviceUtils {
    /**
     * Returns -1 for a null context or a package that is not installed. Otherwise it returns the
     * package manager's enabled-state value, which is zero or positive, so openAppPage treats a
     * negative result as a missing package.
     */
    public static int getAppEnabledSetting(Context ctx, String pkg) {

        if (ctx == null) {
            return -1;
        }

        PackageManager pm = ctx.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (packageInfo != null) {
            return pm.getApplicationEnabledSetting(pkg);
        }

        return -1;
    }

    /**
     * @return 获取ANDROID_ID
     */
    public static String getAndroidId(Context context) {
        // Caches the ID in preferences under the key "andorid_id". The first call with nothing
        // stored reads Settings.Secure and saves the result; later calls return the stored copy.
        // Returns null for a null context; after an exception it returns whatever value had been
        // read so far.
        String id = null;

        if (context == null)
            return null;

        try {

            id = SharedPrefsUtils.getString(context, "andorid_id", "");

            if (TextUtils.isEmpty(id)) {
                id = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
                SharedPrefsUtils.putString(context, "andorid_id", id);
            }

        } catch (Exception ex) {

        }
        return id;
    }

    /**
     * 获取包名
     *
     * @return The package name of application.
     */
    public static String getPackageName(Context context) {

        // Returns an empty string rather than null when no context is given.
        if (context == null) {
            return "";
        }
        return context.getPackageName();
    }

    /**
     * 获取App的VersionCode.
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * 获取App的 VersionName
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return "1";
    }

    /**
     * 获取Google Play Services 广告ID
     */
    public static String getAdId(Context context) {
        String adid = null;
        try {
            adid = SharedPrefsUtils.getString(context, "googleId", "");
        } catch (Exception e) {

            Logger.debug("get device info, get adId error :" + e);
        }
        return adid;
    }

    /**
     * 获取系统当前使用语言
     */
    public static String getLanguage(Context context) {

        String lang = "en";

        try {
            lang = context.getResources().getConfiguration().locale.getLanguage();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return lang;
    }

    /**
     * Resolves the activity for the home intent. When no default launcher is chosen, the system
     * resolver in package "android" answers, and that case is reported as "none". No match at all
     * gives an empty string. isDefaultLauncher compares this result with the app's own package
     * name.
     */
    public static String getDefaultLauncherPackage(Context ctx) {
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        final ResolveInfo resolveInfo = ctx.getPackageManager().resolveActivity(intent,
                0);
        if (resolveInfo != null && resolveInfo.activityInfo != null) {
            if (resolveInfo.activityInfo.packageName.equals("android")) {
                return "none";
            }
            return resolveInfo.activityInfo.packageName;
        }

        return "";
    }

    /**
     * 当前网络连接类型：WIFI、2G、3G、4G、UNKNOW 或 UNAVAILABLE
     */
    public static String getNetworkType(Context context) {

        // Maps the active network to a label. Wi-Fi gives "WIFI". For mobile, the radio subtype
        // decides: NETWORK_TYPE_LTE gives "4G", NETWORK_TYPE_EDGE gives "2G", and -1 gives
        // "UNAVAILABLE". Unlisted subtypes and any exception give "UNKNOW". Any other network
        // type, or no active network, gives "UNAVAILABLE".
        String networkType = "UNKNOW";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
                networkType = "WIFI";
            } else if (info != null
                    && info.getType() == ConnectivityManager.TYPE_MOBILE) {
                int subType = ((TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE))
                        .getNetworkType();

                switch (subType) {
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        networkType = "4G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        networkType = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        networkType = "2G";
                        break;
                    case -1:
                        networkType = "UNAVAILABLE";
                        break;
                    default:
                        networkType = "UNKNOW";
                }

            } else {
                // 没有任何网络,
                networkType = "UNAVAILABLE";
            }
        } catch (Exception e) {
            e.printStackTrace();
            networkType = "UNKNOW";
        }

        return networkType;
    }

    /**
     * Finds the name of this process by matching its pid among the running app processes. Returns
     * an empty string if nothing matches or the lookup throws. getCurrentProcessName does the same
     * but returns null instead and lets exceptions propagate.
     */
    public static String getProcessName(Context ctx) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getCurrentProcessName(Context pCon) {
        if (pCon == null) {
            return null;
        }
        int pID = android.os.Process.myPid();
        String processName = null;
        ActivityManager am = (ActivityManager) pCon
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procs = am.getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> l = procs.iterator();
        while (l.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = l.next();
            if (info.pid == pID) {
                processName = info.processName;
                return processName;
            }
        }
        return null;
    }

    /**
     * From Android P on, each process that uses WebView needs its own data directory. The main
     * process, whose name equals the package name, keeps the default. Any other process uses its
     * process name as the suffix. WebView.setDataDirectorySuffix must run before the process first
     * uses a WebView.
     */
    public static void fixWebViewDataDirectory(Context pCon) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String ves = getCurrentProcessName(pCon);
            if (!pCon.getPackageName().equals(ves)) {
                WebView.setDataDirectorySuffix(ves);
            }
        }
    }

    /**
     * NEW_TASK lets a context that is not an Activity start the viewer. A null context makes this
     * a no-op, and failures such as no app handling the URI are printed.
     */
    public static void openUri(Context context, String uri) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(uri));
            if (context != null) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Serialises obj into the file of that name in the app's private files directory, replacing
     * any earlier content. The method is synchronized on the class, so concurrent saves do not
     * interleave. Exceptions and Errors are only logged, for example NotSerializableException for
     * an object that is not Serializable. The stream is closed in finally.
     */
    public static synchronized <T> void saveObject(Context ctx, String fileName, T obj) {
        if (ctx == null)
            return;

        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(ctx.getFileStreamPath(fileName)));
            out.writeObject(obj);
        } catch (Exception e) {
            Logger.error("write parcel error : " + e);
        } catch (Error err) {
            Logger.error("write parcel error : " + err);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ie) {
                Logger.error("write parcel close ObjectOutputStream error : " + ie);
            }
        }
    }

    /**
     * for open url in Google Play Store
     *
     * @param context
     * @param uri
     */
    public static void openInPlayStore(Context context, String uri) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.android.vending");
            intent.setData(Uri.parse(uri));
            if (context != null) {
                context.startActivity(intent);
            }
        } catch (Exception ex) {
            // Falls back to the store's web page when the Play Store cannot open the link.
            openUri(context, uri.replace("market://", "https://play.google.com/store/apps/"));
        }
    }

    /**
     * Does nothing for an empty package name. When the Play Store is missing, getAppEnabledSetting
     * returns -1 and the store's web page is opened; otherwise a market details URI goes to the
     * Play Store app.
     */
    public static void openAppPage(Context context, String pkgName) {

        if (TextUtils.isEmpty(pkgName)) {
            return;
        }

        if (DeviceUtils.getAppEnabledSetting(context, "com.android.vending") < 0) {
            DeviceUtils.openUri(context, "https://play.google.com/store/apps/details?id=" + pkgName);
        } else {
            String uri = "market://details?id=" + pkgName;

            openInPlayStore(context, uri);
        }

    }

    /**
     * True only for level-1 wallpapers whose unLock flag is still 0.
     */
    public static boolean needsUnlock(WallpaperModel wallpaper) {
        return wallpaper.level == 1 && wallpaper.unLock == 0;
    }


    /**
     * Reads ANDROID_ID straight from system settings on every call, unlike the cached
     * getAndroidId. Returns an empty string if the lookup throws.
     */
    public static String getSecureAndroidId() {
        try {
            ContentResolver cr = BpApplication.getAppContext().getContentResolver();
            return Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }


    /**
     * Creates parent directories and overwrites the target; both streams are closed on success
     * and on failure.
     */
    public static boolean copyStreamToFile(InputStream in, String filePath) {

        int bytesRead;
        // Copies in 100 KB chunks and flushes after each write.
        byte[] buffer = new byte[100 * 1024];
        FileOutputStream out = null;
        try {
            File targetFile = new File(filePath);
            if (!targetFile.getParentFile().exists()) {
                targetFile.getParentFile().mkdirs();
            }

            if (!targetFile.exists()) {
                targetFile.createNewFile();
            }

            out = new FileOutputStream(new File(filePath));

            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
                out.flush();
            }
            out.close();
            in.close();

            return true;
        } catch (IOException e) {
            e.printStackTrace();
            StreamCloser.close(out);
            StreamCloser.close(in);
        }

        return false;
    }

    /**
     * Shows a long toast built from the app's custom layout, with the message from the string
     * resource strid, placed at the bottom and offset 80 pixels upward.
     */
    public static void showToast(Context context,int strid){

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        View layout = inflater.inflate(R.layout.w_toast_wallpaper_choosepaper, null);

        TextView text = (TextView) layout.findViewById(R.id.message);
        text.setText(strid);

		    /* Once we created the View with out inflater we need to set
             * up the Toast the same way we would normally. Remember that
			 * we create an instance of Toast with the constructor so that
			 * we can set the following properties.
			 */
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.BOTTOM, 0, 80);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * isDisabled short-circuits to 0. A locked level-1 wallpaper gives 1, and a level-2 wallpaper
     * gives 2 whatever its unLock value. Everything else gives 0; for example, level 1 with unLock
     * 1 returns 0.
     */
    public static int getWallpaperLevel(WallpaperModel wallpaper){
        if(DeviceUtils.isDisabled()){
            return 0;
        }else if(needsUnlock(wallpaper)){
            return wallpaper.level;
        }else if(wallpaper.level == 2){
            return 2;
        }
        return 0;
    }

    /**
     * Writes the bitmap as PNG, replacing any file at filepath. PNG is lossless, so the quality
     * value 90 has no effect. On any exception it closes the stream and returns false.
     */
    public static boolean saveBitmap(Bitmap bmp,String filepath){
        Logger.debug("set wallpaper: save filepath = " + filepath);
        FileOutputStream fOut = null;

        try {
            File f = new File(filepath);
            fOut = new FileOutputStream(f);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, fOut);
            fOut.flush();
            fOut.close();
            return true;
        }catch (Exception e){
            e.printStackTrace();
            StreamCloser.close(fOut);
            return false;
        }

    }

    /**
     * Both arguments are in milliseconds, and the bound is strict. With start_time 1000 and time
     * 500, the result is false at 1500 and true from 1501 on.
     */
    public static boolean isExpired(long start_time,long time){
        return (System.currentTimeMillis() - start_time) > time;
    }

    public static boolean isDefaultLauncher(Context ctx){
        final String pkg = DeviceUtils.getDefaultLauncherPackage(ctx);

        return pkg.equals(ctx.getPackageName());
    }

    /**
     * Returns the constant false, so getWallpaperLevel does not take its disabled branch.
     */
    public  static boolean isDisabled() {
        return false;

    }
}
