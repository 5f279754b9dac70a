/*
 * Supplies a Cocos2dx live wallpaper with its resource directory, chosen by the preview flag kept
 * in AppDatabaseHelper, and acts as its own scene-replacement listener. The time from onCreate to
 * the end of a scene replacement is logged, and the remaining listener callbacks do nothing.
 */
package com.bp.wallpaper;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.bp.coc.extra.Cocos2dxWallpaperService;
import com.bp.coc.extra.OnReplaceSenceListener;
import com.bp.coc.extra.OnScreenShootListener;
import com.bp.download.db.AppDatabaseHelper;
import com.bp.util.Logger;

public class LivewWallpaperService extends Cocos2dxWallpaperService implements OnReplaceSenceListener {

    private String resDirPath = "";
    private Handler handler;

    /**
     * Set in onCreate only, so each onReplaceEnd reports time since the service was created, not
     * since that particular replacement began.
     */
    long startTime;

    /**
     * Asks for the preview directory when the preview flag is set, else the regular one; a null or
     * empty answer becomes the non-empty string "passerror", so the base service never receives an
     * empty path.
     */
    @Override
    protected String getWallpaperResDirPath() {
        if (AppDatabaseHelper.getInstance(this).isPreviewSet()) {
            resDirPath = AppDatabaseHelper.getInstance(this).getResDir(true);
            Logger.debug("LivewWallpaperService getWallpaperResDirPath preview is true,path=" + resDirPath);
        } else {
            resDirPath = AppDatabaseHelper.getInstance(this).getResDir(false);
            Logger.debug("LivewWallpaperService getWallpaperResDirPath preview is false,path=" + resDirPath);
        }
        if (TextUtils.isEmpty(resDirPath)) {
            resDirPath = "passerror";
        }
        return resDirPath;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startTime = System.currentTimeMillis();
        handler = new Handler();
        Logger.debug("LivewWallpaperService onCreate");
    }

    /**
     * Returning this routes the base service's replace events to the callbacks below.
     */
    @Override
    protected OnReplaceSenceListener getWallpaperOnReplaceSenceListener() {
        return this;
    }

    @Override
    protected boolean getWallpaperRelease() {
        return false;
    }

    @Override
    public void onReplaceStart() {
        Log.d("LivewWallpaperService", "LivewWallpaperService onReplaceStart");
    }

    @Override
    public void onReplaceEnd() {
        // For example, created at 10000 ms and ended at 12500 ms logs 2500.
        long time = System.currentTimeMillis() - startTime;
        Log.i("jordwick", "壁纸加载时长:" + time);
        Log.d("LivewWallpaperService", "LivewWallpaperService onReplaceEnd");
    }

    @Override
    public void loadUnlockResDirAysc(String unlockResDir, boolean isOneSceneUnlocked, int unlockNum) {

    }

    @Override
    public void changeFontInfo(String fontPath, String text, String textColor, String textSize, String x, String y, String w, OnScreenShootListener listener) {

    }

    @Override
    public void onReplaceEnd(String fontInfo) {

    }


    @Override
    public void screenShoot(String[] oldResDirs, OnScreenShootListener listener) {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart can bring a null intent, and an intent may carry no extras; both log "null".
        Logger.debug("LivewWallpaperService onStartCommand:" + (intent == null ? null : intent.getExtras()));
        return super.onStartCommand(intent, flags, startId);
    }
}
