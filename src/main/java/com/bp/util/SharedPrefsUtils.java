/*
 * Typed read and write wrappers around the single private preferences file "bpset". A null context
 * is tolerated: getters return the given default and setters do nothing. Writes use apply, so
 * later reads in this process see the new value at once while the disk write happens in the
 * background.
 */
package com.bp.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsUtils {
    private static final String SHARED_PREFS_NAME = "bpset";

    public static String getString( Context context , String key , String defValue ){
        if( context != null ){
            SharedPreferences sp = context.getSharedPreferences(SHARED_PREFS_NAME,
                    Context.MODE_PRIVATE);
            return sp.getString(key, defValue);
        } else{
            return defValue;
        }
    }

    public static void putString(Context context  , String key , String value ){
        if( context != null ){
            SharedPreferences sp = context.getSharedPreferences(SHARED_PREFS_NAME,
                    Context.MODE_PRIVATE);
            sp.edit().putString(key, value).apply();
        }
    }

    /**
     * A key stored with a different type makes SharedPreferences throw ClassCastException; the
     * default covers only a missing key or a null context.
     */
    public static boolean getBoolean(Context context , String key , boolean defValue){
        if( context != null ){
            SharedPreferences sp = context.getSharedPreferences(SHARED_PREFS_NAME,
                    Context.MODE_PRIVATE);
            return sp.getBoolean(key, defValue);
        }else {
            return defValue;
        }
    }

    public static void putBoolean(Context context , String key , boolean value){
        if( context != null ){
            SharedPreferences sp = context.getSharedPreferences(SHARED_PREFS_NAME,
                    Context.MODE_PRIVATE);
            sp.edit().putBoolean(key, value).apply();
        }
    }

    public static long getLong(Context mContext, String key, long defaultValue) {
        if (mContext != null) {
            SharedPreferences preferences = mContext.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
            return preferences.getLong(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public static void putLong(Context mContext, String key, long value) {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
            sharedPreferences.edit().putLong(key, value).apply();
        }
    }
}
