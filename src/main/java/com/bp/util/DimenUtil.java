/*
 * Converts dp to pixels with the system display density and rounds: 10dp at density 2.75 gives 28.
 */
package com.bp.util;

import android.content.res.Resources;

public class DimenUtil {

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
