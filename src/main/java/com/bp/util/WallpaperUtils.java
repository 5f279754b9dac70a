/*
 * Helpers for this app's wallpapers: cache file paths, detecting which of its live wallpaper
 * services is active, setting a static bitmap in the background, and opening a vendor wallpaper
 * screen for an image file. getCurrentWallpaperService feeds both isPreviewServiceActive and
 * getLiveWallpaperServiceName.
 */
package com.bp.util;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.bp.BpApplication;
import com.bp.lifecycle.Listener;

public class WallpaperUtils {


    public static String getWallpaperFilePath(String imgUrl){
        // The file name is derived from the URL through BpApplication.cache.hashKey, so the same
        // URL always maps to the same cache file.
        return BpApplication.getInstance().getCachePath() + "/"+ BpApplication.cache.hashKey(imgUrl) + ".png";
    }

    /**
     * Returns the active live wallpaper's service class name only when it belongs to this app's
     * package; a static wallpaper (no WallpaperInfo) or another app's live wallpaper gives null.
     */
    public static String getCurrentWallpaperService(Context context){
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
        if(null != wallpaperInfo && wallpaperInfo.getPackageName().equals(context.getPackageName())){
            return wallpaperInfo.getServiceName();
        }

        return null;
    }

    /**
     * Each call starts a new plain thread rather than using ThreadPools, and the listener is
     * called on that thread, not the main thread.
     */
    public static void setWallpaperAsync(final Context context, Bitmap bitmap, Listener listener){
        Runnable runnable = new SetWallpaperTask(context, bitmap, listener);
        new Thread(runnable).start();
    }

    /**
     * The provider argument is handed to getFileUri as the file path and authority as the
     * FileProvider authority. Only Huawei and Xiaomi ROMs are handled; any other ROM throws
     * RuntimeException, so callers must catch it. Both branches start the activity with request
     * code 100 and grant read access to the Uri, which a content Uri from Android N on requires.
     */
    public static void openWallpaperSetter(Activity act , String provider, String authority){
        if(act == null || TextUtils.isEmpty(provider) || TextUtils.isEmpty(authority)){
            return;
        }

        Uri mUri = FileUtils.getFileUri(act, provider, authority);

        Intent intent;
        if(RomUtils.isHuawei()){
            Logger.debug("set wallpaper : isHuawei");
            ComponentName componentName = new ComponentName("com.android.gallery3d",
                    "com.android.gallery3d.app.Wallpaper");
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(mUri, "image/*");
            intent.putExtra("mimeType", "image/*");
            intent.setComponent(componentName);
            act.startActivityForResult(intent, 100);
        }else if(RomUtils.isXiaomi()){
            Logger.debug("Set wallpaper : isXiaomi");
            ComponentName componentName = new ComponentName("com.android.thememanager",
                    "com.android.thememanager.activity.WallpaperDetailActivity");
            intent = new Intent("miui.intent.action.START_WALLPAPER_DETAIL");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(mUri, "image/*");
            intent.putExtra("mimeType", "image/*");
            intent.setComponent(componentName);
            act.startActivityForResult(intent, 100);
        }else{
            throw new RuntimeException();
        }

    }

    /**
     * Passes this app's package name, resDir and the service name to WallpaperPreviewer.preview,
     * with true as the first argument.
     */
    public static void reportWallpaperSet(Context context , String resDir , String wallpaperService){
        WallpaperPreviewer previewer = new WallpaperPreviewer(context);
        previewer.preview(true, context.getPackageName() , resDir ,
		wallpaperService);
    }

    /**
     * check whether the specific wallpaper service is active
     *
     * @return true when the specified live wallpaper is currently active;
     *             otherwise false
     */
    public static boolean isPreviewServiceActive(Context context, String logicServiceName) {
        // Calls equals on logicServiceName, so a null current service gives false;
        // logicServiceName itself must not be null.
        String runServiceName = WallpaperUtils.getCurrentWallpaperService(context);

        Logger.info("set wallpaper : runServiceName = " + runServiceName + ",previewService = " + logicServiceName);
        return logicServiceName.equals(runServiceName);
    }

    /**
     * Alternates between two service names so the result always differs from this app's active
     * live wallpaper service: none active, LivewWallpaperService1 active or any other name gives
     * LivewWallpaperService, and LivewWallpaperService active gives LivewWallpaperService1.
     */
    public static String getLiveWallpaperServiceName(Context context){
        String currWallpaperServiceName = WallpaperUtils.getCurrentWallpaperService(context);
        if(TextUtils.isEmpty(currWallpaperServiceName)){
            return "com.bp.wallpaper.LivewWallpaperService";
        }else if(currWallpaperServiceName.equals("com.bp.wallpaper.LivewWallpaperService")){
            return "com.bp.wallpaper.LivewWallpaperService1";
        }else{
            return "com.bp.wallpaper.LivewWallpaperService";
        }
    }

}
