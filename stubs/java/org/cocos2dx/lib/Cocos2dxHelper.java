/*
 * Stand-in for the cocos2d-x engine, which is not served on Maven Central. It starts no GL thread
 * and draws nothing; the helper keeps no state.
 */
package org.cocos2dx.lib;

import android.content.Context;

public class Cocos2dxHelper {

    public interface Cocos2dxHelperListener {
        void runOnGLThread(Runnable runnable);

        void showDialog(String title, String message);

        void showEditTextDialog(String title, String content, int inputMode, int inputFlag,
                                int returnType, int maxLength);
    }

    public static void init(Context context, Cocos2dxHelperListener listener) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void end() {
    }

    /**
     * Does nothing here; the engine's helper kills the process.
     */
    public static void terminateProcess() {
    }

    public static void release() {
    }
}
