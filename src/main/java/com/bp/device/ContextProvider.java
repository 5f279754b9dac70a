package com.bp.device;

import android.content.Context;

/**
 * Holds the application context for code that has none at hand.
 */
public final class ContextProvider {
    /**
     * Null until attach is called; pass the application context, since it is kept for the whole
     * process.
     */
    private static Context context;

    public static void attach(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }
}
