/*
 * Once-per-second splash tick that lowers the splash activity's shared counter and then either
 * proceeds or posts itself again on the activity's handler.
 */
package com.prisanex.activity;

import com.bp.util.Logger;

class CountdownRunnable implements Runnable {
    final ActSplashActivity activity;

    CountdownRunnable(ActSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // For example, 2 becomes 1 here and the check below proceeds; a counter already at 1 is
        // left unchanged and proceeds at once.
        if (activity.countdown > 1) {
            activity.countdown--;
        }
        if (activity.countdown == 1) {
            Logger.info("splash countdown time is over , go to Home");
            activity.proceed();
        } else {
            activity.handler.postDelayed(this, 1000);
        }
    }
}
