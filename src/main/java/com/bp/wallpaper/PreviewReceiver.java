/*
 * Broadcast receiver that ignores every broadcast; initialising the class loads the native library
 * cocos2dcpp once through its static block.
 */
package com.bp.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PreviewReceiver extends BroadcastReceiver {
    static {
        System.loadLibrary("cocos2dcpp");
    }
    public PreviewReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
