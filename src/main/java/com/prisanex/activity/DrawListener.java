/*
 * Draw listener on the main activity that schedules a ScrollRunnable 500 ms later, but only while
 * the first item is shown and more than one wallpaper exists.
 */
package com.prisanex.activity;

import android.view.ViewTreeObserver;

class DrawListener implements ViewTreeObserver.OnDrawListener {
    final ActMainActivity activity;

    DrawListener(ActMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDraw() {
        // This runs on every draw, so several ScrollRunnables may be queued; ScrollRunnable's flag
        // lets only the first one scroll.
        if (this.activity.currentIndex == 0 && this.activity.multipleWallpapers) {
            this.activity.handler.postDelayed(new ScrollRunnable(this), 500);
        }
    }
}
