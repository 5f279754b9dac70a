/*
 * Opens the system screen for changing the live wallpaper, with a given wallpaper service class
 * preselected, after storing preview state through AppDatabaseHelper. preview checks its guards
 * and delegates to launchPreview. Errors in either method are logged or printed, not thrown.
 */
package com.bp.util;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.bp.device.DeviceInfo;
import com.bp.download.db.AppDatabaseHelper;

/**
 * 启动动态壁纸预览界面
 */
public class WallpaperPreviewer {
    private Context context;

    public WallpaperPreviewer(Context context){
        this.context = context;
    }

    /**
     * Does nothing unless ispreww is true, pathdir is non-empty and the SDK is at least
     * JELLY_BEAN. pathdir is only checked; resDir is the value that gets stored.
     */
    public void preview(boolean ispreww,String pathdir,String resDir,String receiverName) {
        if(!ispreww){
            return;
        }
        if(TextUtils.isEmpty(pathdir)){
            return;
        }
        if(DeviceInfo.getInstance().getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN){
            try {
                launchPreview(context,resDir,receiverName);
            }catch (Exception e){
                Logger.error(e.getMessage());
            }
        }
    }

    private void launchPreview(Context context, String resDir,String receiverName) {
        try {
            // The preview flag and resource directory are stored before the intent is built, so
            // they remain set even if the launch fails.
            AppDatabaseHelper.getInstance(context).setPreviewSet(true);
            AppDatabaseHelper.getInstance(context).setResDir(true,resDir);
            Logger.debug("PreViewReceiver onReceive preview is true,path=" + resDir);
            Intent intent = new Intent();
            intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this.context,
                    Class.forName(receiverName)));
            // Only an Activity can start the screen, which it does with request code 10. With any
            // other context the stored state stays in place but nothing opens.
            if (this.context instanceof Activity){
                ((Activity)this.context).startActivityForResult(intent, 10);
            }
        }catch (Exception e){
            e.printStackTrace();
        }catch (Error e){
            e.printStackTrace();
        }
    }
}
