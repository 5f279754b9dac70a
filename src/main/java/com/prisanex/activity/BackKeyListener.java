/*
 * Cancels the main activity's pending lock request when the back key reaches a dialog, and returns
 * false so the dialog still handles the key normally.
 */
package com.prisanex.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 返回键检测
 */
class BackKeyListener implements DialogInterface.OnKeyListener {
    final ActMainActivity activity;

    BackKeyListener(ActMainActivity act) {
        this.activity = act;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 监控返回键
            activity.lockController.cancelRequest();
        }
        return false;
    }
}
