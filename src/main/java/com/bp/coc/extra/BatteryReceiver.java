/*
 * Turns each battery broadcast into two strings for an OnBatteryChangeListener; register it with
 * the filter from getFilter.
 */
package com.bp.coc.extra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Passes the battery level and status of each battery broadcast to the listener.
 */
public class BatteryReceiver extends BroadcastReceiver {
    private final OnBatteryChangeListener listener;

    public BatteryReceiver(OnBatteryChangeListener listener) {
        this.listener = listener;
    }

    public static IntentFilter getFilter() {
        return new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra becomes -1, so the listener receives "-1"; both values are passed as
        // decimal strings, not ints.
        listener.onBatteryChange(String.valueOf(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)),
                String.valueOf(intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)));
    }
}
