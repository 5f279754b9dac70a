package com.bp.util;

import android.os.Build;

/**
 * Tells the ROMs that have their own wallpaper setter apart.
 */
public class RomUtils {

    public static boolean isHuawei() {
        // Case-insensitive match on the maker name, not on the ROM itself.
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isXiaomi() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
