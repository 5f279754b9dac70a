/*
 * Logs every event to logcat under the tag "bpset", then forwards it to the analytics EventTracker
 * only while the preference "sp_key_wallpaper_upload_info" is true, which it is when never set;
 * any exception from the check or the forward is printed, not thrown.
 */
package com.bp.util;

import android.util.Log;

import com.bp.BpApplication;

public class EventTracker {
    public static void trackEvent(String category, String action, String label, long eventValue) {
        Log.d("bpset", "EventTracker category= " + category + "  action=" + action + " label=" + label + " value=" + eventValue);
        try{
            if (SharedPrefsUtils.getBoolean(BpApplication.getAppContext(), "sp_key_wallpaper_upload_info", true)) {
                com.bp.analytics.EventTracker.trackEvent(category, action, label, eventValue);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
