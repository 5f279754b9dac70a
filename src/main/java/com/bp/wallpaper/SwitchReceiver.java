/*
 * Broadcast receiver whose onReceive does nothing with the broadcast it gets.
 */
package com.bp.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SwitchReceiver extends BroadcastReceiver {
    public SwitchReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
