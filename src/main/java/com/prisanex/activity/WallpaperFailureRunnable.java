/*
 * After a failed wallpaper set, hides the loading layout and shows the launcher popup with false,
 * reaching the activity through both owners.
 */
package com.prisanex.activity;

import android.view.View;

class WallpaperFailureRunnable implements Runnable {
    final WallpaperSetCallback owner;

    WallpaperFailureRunnable(WallpaperSetCallback rr) {
        this.owner = rr;
    }

    @Override
    public void run() {
        owner.owner.activity.loadingLayout.setVisibility(View.GONE);
        owner.owner.activity.showLauncherPopup(false);
    }
}
