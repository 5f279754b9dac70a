/*
 * Calls showMarkPopup when more time than the activity's recommend interval has passed since the
 * dismiss time stored in preferences.
 */
package com.prisanex.activity;

import com.bp.util.SharedPrefsUtils;

class PopCheckRunnable implements Runnable {
    final ActMainActivity activity;

    PopCheckRunnable(ActMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Long dismissTime = SharedPrefsUtils.getLong(this.activity, "POP_MARK_DISMISSTIME", 0L);
        // With no stored time, the default of 0 makes the elapsed value equal to the full current
        // clock time.
        if (System.currentTimeMillis() - dismissTime.longValue() > activity.getRecommendInterval()) {
            activity.showMarkPopup();
        }
    }
}
