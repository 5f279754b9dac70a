/*
 * Runs once the main content layout has been measured. It records the layout's width and height on
 * the activity, then applies padding, applies the wallpaper type and requests the wallpaper list,
 * in that order.
 */
package com.prisanex.activity;

class LayoutReadyRunnable implements Runnable {
    final ActMainActivity activity;

    LayoutReadyRunnable(ActMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.contentWidth = this.activity.contentLayout.getWidth();
        this.activity.contentHeight = this.activity.contentLayout.getHeight();
        this.activity.setupLayoutPadding();
        this.activity.applyWallpaperType();
        this.activity.requestWallpaperListIfStale();
    }
}
