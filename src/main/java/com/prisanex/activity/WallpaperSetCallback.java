/*
 * Reports the guide wallpaper result: onStart shows the failure hint toast and onStop the success
 * hint. Each then posts a runnable to the UI thread that hides loading and shows the launcher
 * popup.
 */
package com.prisanex.activity;

import com.bp.lifecycle.Listener;

import live.wallpaper.t910000651.R;

class WallpaperSetCallback implements Listener {
    final GuideWallpaperRunnable owner;

    WallpaperSetCallback(GuideWallpaperRunnable rr) {
        this.owner = rr;
    }

    @Override
    public void onStart() {
        owner.activity.showToast(owner.activity.getText(R.string.hint_set_wallpaper_failure));
        owner.activity.runOnUiThread(new WallpaperFailureRunnable(this));
    }

    @Override
    public void onStop() {
        owner.activity.showToast(owner.activity.getText(R.string.hint_set_wallpaper_success));
        owner.activity.runOnUiThread(new WallpaperSuccessRunnable(this));
    }
}
