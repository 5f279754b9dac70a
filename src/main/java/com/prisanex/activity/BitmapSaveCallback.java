/*
 * Takes a downloaded bitmap, writes it to the given path and hands that file to the system
 * wallpaper picker through a file provider. If the save fails, or opening the picker throws, it
 * falls back to setting the wallpaper directly in the background and reports through the supplied
 * listener.
 */
package com.prisanex.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bp.BpApplication;
import com.bp.lifecycle.Listener;
import com.bp.net.BitmapLoader;
import com.bp.util.DeviceUtils;
import com.bp.util.WallpaperUtils;

import java.io.File;

class BitmapSaveCallback implements BitmapLoader.BitmapCallback {
    final ActMainActivity activity;
    final String path;
    final Listener callback;

    BitmapSaveCallback(ActMainActivity act, String savePath, Listener l) {
        this.activity = act;
        this.path = savePath;
        this.callback = l;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // Makes sure the app cache folder exists before the bitmap is saved.
        File cacheFloder = new File(BpApplication.getInstance().getCachePath());
        if (!cacheFloder.exists()) {
            cacheFloder.mkdirs();
        }
        boolean success = DeviceUtils.saveBitmap(bitmap, path);
        if (success) {
            try {
                WallpaperUtils.openWallpaperSetter(activity, path, "live.wallpaper.t910000651.fileprovider");
            } catch (Exception ignore) {
                // The picker fallback decodes the saved file again rather than reusing the loaded
                // bitmap.
                Bitmap cacheMap = BitmapFactory.decodeFile(path);
                WallpaperUtils.setWallpaperAsync(activity, cacheMap, callback);
            }
        } else {
            WallpaperUtils.setWallpaperAsync(activity, bitmap, callback);
        }
    }
}
