/*
 * UI-thread step after a wallpaper download finishes. If the finished task is still the one the
 * main screen shows, it loads the wallpaper from the task path, hides the progress layout and
 * refreshes the view. Any exception is logged rather than thrown.
 */
package com.prisanex.activity;

import android.view.View;

import com.bp.util.Logger;

class DownloadDoneRunnable implements Runnable {
    final WallpaperDownloadListener owner;

    DownloadDoneRunnable(WallpaperDownloadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // A task that finishes for an index other than the current one leaves the screen
            // untouched.
            if (owner.wallpaper.task.id == owner.activity.currentIndex) {
                owner.activity.showWallpaperPath(owner.wallpaper.task.path);
                owner.activity.progressLayout.setVisibility(View.GONE);
                owner.activity.refreshView();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
