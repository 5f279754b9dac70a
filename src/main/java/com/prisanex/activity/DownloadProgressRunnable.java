/*
 * UI-thread step that shows a download percentage on the main screen. It acts only when the
 * reporting task's id matches the activity's current index, so progress from other tasks does not
 * appear.
 */
package com.prisanex.activity;

import android.view.View;

class DownloadProgressRunnable implements Runnable {
    final WallpaperDownloadListener owner;
    final int progress;

    DownloadProgressRunnable(WallpaperDownloadListener owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (owner.wallpaper.task.id == owner.activity.currentIndex) {
            owner.activity.progressBar.setProgress(progress);
            // A progress of 25 is shown as "25%".
            owner.activity.progressText.setText(progress + "%");
            owner.activity.progressLayout.setVisibility(View.VISIBLE);
        }
    }
}
