/*
 * Resets the main activity's progress bar to 0 and its text to 0%, skipping either view while it
 * is still null.
 */
package com.prisanex.activity;

class ResetProgressRunnable implements Runnable {
    final ActMainActivity activity;

    ResetProgressRunnable(ActMainActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        if (activity.progressBar != null) {
            activity.progressBar.setProgress(0);
        }
        if (activity.progressText != null) {
            activity.progressText.setText("0%");
        }
    }
}
