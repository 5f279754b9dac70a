/*
 * Forwards every message this handler receives to the owning activity's dispatchMessage hook,
 * after Handler's default processing.
 */
package com.bp.common.act;

import android.os.Handler;
import android.os.Message;

class ActivityHandler extends Handler {

    final BaseActivity activity;

    ActivityHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.dispatchMessage(msg);
    }
}
