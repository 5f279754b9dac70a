/*
 * Runnable that asks the main activity to request the app configuration again.
 */
package com.prisanex.activity;

class RefreshRunnable implements Runnable {
    final ActMainActivity activity;

    RefreshRunnable(ActMainActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.requestAppConfig();
    }
}
