/*
 * Runnable that asks NativeCallbackCenter to reload the scene from the lwp folder inside the given
 * wallpaper path. It passes the main activity both as the context and as the last argument.
 */
package com.prisanex.activity;

import com.bp.coc.extra.NativeCallbackCenter;

import java.io.File;

class ReloadSceneRunnable implements Runnable {
    final ActMainActivity activity;
    final String path;

    ReloadSceneRunnable(ActMainActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        // For example, "/c/ab" becomes "/c/ab/lwp/", the same form that NextDownloadRunnable
        // compares against.
        NativeCallbackCenter.onReloadSceneByResDir(this.activity, path + File.separator + "lwp" + File.separator, true, this.activity);
    }
}
