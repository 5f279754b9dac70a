/*
 * Applies the model's guide wallpaper: the activity opens or downloads guidePath, and a
 * WallpaperSetCallback reports the outcome back on the activity's UI thread.
 */
package com.prisanex.activity;

import com.bp.model.WallpaperModel;

class GuideWallpaperRunnable implements Runnable {
    final ActMainActivity activity;
    final WallpaperModel model;

    GuideWallpaperRunnable(ActMainActivity act, WallpaperModel wpModel) {
        this.activity = act;
        this.model = wpModel;
    }

    @Override
    public void run() {
        activity.openOrDownloadWallpaper(model.guidePath, new WallpaperSetCallback(this));
    }
}
