/*
 * After a successful wallpaper set, hides the loading layout and shows the launcher popup with
 * true, reaching the activity through both owners.
 */
package com.prisanex.activity;

import android.view.View;

class WallpaperSuccessRunnable implements Runnable {
    final WallpaperSetCallback owner;

    WallpaperSuccessRunnable(WallpaperSetCallback rr) {
        this.owner = rr;
    }

    @Override
    public void run() {
        owner.owner.activity.loadingLayout.setVisibility(View.GONE);
        owner.owner.activity.showLauncherPopup(true);
    }
}
