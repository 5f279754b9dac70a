/*
 * Reveals the wallpaper surface on the main activity, hides the loading view and updates the
 * buttons for the current model, then starts at most one queued download. The front task is
 * skipped when its unpacked lwp folder is the one already shown, and the next task, if any, is
 * taken instead.
 */
package com.prisanex.activity;

import android.view.View;

import java.io.File;

class NextDownloadRunnable implements Runnable {
    final DelayedStartRunnable owner;

    NextDownloadRunnable(DelayedStartRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.surfaceVisible = true;
        owner.activity.loadingContainer.setVisibility(View.GONE);
        owner.activity.updateButtonsForLevel(owner.activity.getCurrentModel());
        owner.activity.setSurfaceVisible(true);
        if (owner.activity.downloadTasks.size() > 0) {
            WallpaperDownloadTask task = (WallpaperDownloadTask) owner.activity.downloadTasks.remove(0);
            // For example, with "/" as the separator, a task path of "/c/ab" matches a shown path
            // of "/c/ab/lwp/", so that task is dropped and the following one advances.
            if (owner.activity.currentShowPath.equals(task.path + File.separator + "lwp" + File.separator)) {
                task = null;
            }
            if (task == null && owner.activity.downloadTasks.size() > 0) {
                task = (WallpaperDownloadTask) owner.activity.downloadTasks.remove(0);
            }
            if (task != null) {
                // advance starts the task, reports its progress or reports its completion,
                // depending on the task's state.
                task.advance();
            }
        }
    }
}
