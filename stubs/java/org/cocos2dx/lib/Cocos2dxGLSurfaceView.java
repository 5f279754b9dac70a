/*
 * Stand-in for the cocos2d-x engine, which is not served on Maven Central. It starts no GL thread
 * and draws nothing; events queued to the view run at once on the caller'\''s thread.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private final List<Runnable> pending = new ArrayList<>();
    private boolean paused;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void relaese() {
    }

    public void setIsHandleOnKeyDownEventListener(boolean handle) {
    }

    /** Keeps the renderer without GLSurfaceView.setRenderer, which would start a GL thread. */
    public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
    }

    public void setCocos2dxEditText(Cocos2dxEditText editText) {
    }

    @Override
    public void queueEvent(Runnable event) {
        synchronized (pending) {
            if (paused) {
                pending.add(event);
                return;
            }
        }
        event.run();
    }

    @Override
    public void onPause() {
        synchronized (pending) {
            paused = true;
        }
    }

    @Override
    public void onResume() {
        List<Runnable> due;
        synchronized (pending) {
            paused = false;
            due = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable event : due) {
            event.run();
        }
    }

    /**
     * Swallows every touch here; the engine's view passes touches to the game.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
