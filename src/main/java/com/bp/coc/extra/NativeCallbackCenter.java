package com.bp.coc.extra;

import android.content.Context;

/**
 * Hands the engine's requests to the host that registered last: the main screen or the newest
 * wallpaper engine.
 */
public class NativeCallbackCenter {
    private static OnNativeCallbackListener listener;

    public static synchronized void setListener(OnNativeCallbackListener l) {
        listener = l;
    }

    /**
     * Forgets l if it is still the current host.
     */
    public static synchronized void release(OnNativeCallbackListener l) {
        // Compared by identity, so a host releasing late cannot clear a newer host's registration.
        if (listener == l) {
            listener = null;
        }
    }

    public static void onReloadSceneByResDir(Context context, String dirResourcePath, boolean clear,
                                             OnReplaceSenceListener replaceListener) {
        // Read under the lock but called outside it, so the host may call setListener or release
        // from its callback.
        OnNativeCallbackListener current;
        synchronized (NativeCallbackCenter.class) {
            current = listener;
        }
        if (current != null) {
            current.onReloadSceneByResDir(dirResourcePath, clear, replaceListener);
        }
    }
}
