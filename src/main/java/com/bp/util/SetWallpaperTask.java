/*
 * Sets a bitmap as the system wallpaper through WallpaperManager on whichever thread runs it, then
 * reports through the listener: onStop after success, onStart after an IOException, which is also
 * logged. Other exceptions are not caught, and the listener must be non-null.
 */
package com.bp.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.bp.lifecycle.Listener;

import java.io.IOException;

final class SetWallpaperTask implements Runnable {

    final Context context;
    final Bitmap bitmap;

    final Listener callback;

    SetWallpaperTask(Context context, Bitmap bitmap, Listener listener) {
        this.context = context;
        this.bitmap = bitmap;

        this.callback = listener;
    }

    @Override
    public void run() {

        WallpaperManager manager = WallpaperManager.getInstance(this.context);
        try {
            manager.setBitmap(this.bitmap);
            this.callback.onStop();
        }
        catch (IOException e) {
            Logger.logException(e);
            this.callback.onStart();
        }
    }
}
