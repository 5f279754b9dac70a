/*
 * Scrolls the main banner list once by itemCenterPadding pixels over 500 ms with a linear
 * interpolator. It first removes the activity's draw listener so no more scrolls are scheduled.
 */
package com.prisanex.activity;

import android.view.animation.LinearInterpolator;

class ScrollRunnable implements Runnable {
    final DrawListener owner;

    ScrollRunnable(DrawListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.bannerRecycler.getViewTreeObserver().removeOnDrawListener(owner.activity.drawListener);
        // The flag allows only one scroll even when several runnables were queued before the
        // listener was removed.
        if (!owner.activity.unusedFlag) {
            owner.activity.unusedFlag = true;
            owner.activity.bannerRecycler.smoothScrollBy(owner.activity.itemCenterPadding, 0, new LinearInterpolator(), 500);
        }
    }
}
