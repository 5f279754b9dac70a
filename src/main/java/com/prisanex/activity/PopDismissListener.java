/*
 * Popup lifecycle callback: onStart saves the current time in milliseconds under
 * POP_MARK_DISMISSTIME in shared preferences, and onStop records on the activity that the popup
 * has been shown.
 */
package com.prisanex.activity;

import android.util.Log;

import com.bp.lifecycle.Callback;
import com.bp.util.SharedPrefsUtils;

class PopDismissListener implements Callback {
    final ActMainActivity activity;

    PopDismissListener(ActMainActivity act) {
        this.activity = act;
    }

    @Override
    public void onStart() {
        long showTime = System.currentTimeMillis();
        SharedPrefsUtils.putLong(activity, "POP_MARK_DISMISSTIME", showTime);
        Log.i("onPopDismiss", "onPopDismiss: :" + showTime);
    }

    @Override
    public void onStop() {
        activity.popupShown = true;
    }
}
