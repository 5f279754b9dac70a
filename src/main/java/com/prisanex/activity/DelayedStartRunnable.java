/*
 * Runnable on the main activity that schedules a NextDownloadRunnable on the activity's handler
 * 100 ms later.
 */
package com.prisanex.activity;

class DelayedStartRunnable implements Runnable {
    final ActMainActivity activity;

    DelayedStartRunnable(ActMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.handler.postDelayed(new NextDownloadRunnable(this), 100);
    }
}
