/*
 * Stand-in for the cocos2d-x engine, which is not served on Maven Central. It starts no GL thread
 * and draws nothing; its static calls are the engine side of the resource loader: loading a
 * scene folder checks that it holds lwp.xml and reports the replace to the listener.
 */
package org.cocos2dx.lib;

import android.opengl.GLSurfaceView;

import com.bp.coc.extra.OnCommandEventListener;
import com.bp.coc.extra.OnNativeCallbackListener;
import com.bp.coc.extra.OnReplaceSenceListener;
import com.bp.coc.extra.OnScreenShootListener;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Cocos2dxRenderer implements GLSurfaceView.Renderer {
    private OnNativeCallbackListener listener;

    public Cocos2dxRenderer(boolean transparentBackground) {
    }

    public void setScreenWidthAndHeight(int width, int height) {
    }

    public void setOnNativeCallbackListener(OnNativeCallbackListener listener) {
        this.listener = listener;
    }

    public void handleOnExit() {
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (listener != null) {
            listener.onEngineInitialized();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }

    public static void loadResDir(String dir, boolean clear, OnReplaceSenceListener listener) {
        if (listener == null || !new File(dir, "lwp.xml").exists()) {
            return;
        }
        listener.onReplaceStart();
        listener.onReplaceEnd(dir);
        listener.onReplaceEnd();
    }

    public static void loadUnlockResDir(String dir, boolean clear, int unlockId) {
    }

    public static void loadResZip(String zipPath) {
    }

    public static void addSprites(String name, String resPath, boolean replace) {
    }

    public static void sendCommand(String command, String[] args, OnCommandEventListener listener) {
    }

    public static void screenShoot(String[] args, OnScreenShootListener listener) {
    }

    public static void changeFontInfo(String[] fontInfo, OnScreenShootListener listener) {
    }

    public static void exit() {
    }
}
