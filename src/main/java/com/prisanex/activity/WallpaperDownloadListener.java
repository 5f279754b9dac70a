/*
 * Download listener for one wallpaper on the main screen. It moves each success and progress event
 * onto the UI thread as a DownloadDoneRunnable or DownloadProgressRunnable, and those compare the
 * task id with the current index before touching any views.
 */
package com.prisanex.activity;

import com.bp.model.WallpaperModel;

class WallpaperDownloadListener implements WallpaperDownloadTask.DownloadListener {
    final ActMainActivity activity;
    final WallpaperModel wallpaper;

    WallpaperDownloadListener(ActMainActivity activity, WallpaperModel wallpaper) {
        this.activity = activity;
        this.wallpaper = wallpaper;
    }

    @Override
    public void onSuccess() {
        this.activity.runOnUiThread(new DownloadDoneRunnable(this));
    }

    @Override
    public void onProgress(int progress) {
        this.activity.runOnUiThread(new DownloadProgressRunnable(this, progress));
    }
}
