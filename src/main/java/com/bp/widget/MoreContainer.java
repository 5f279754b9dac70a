/*
 * Shows every touch to a gesture detector before passing it to the children, so a child that
 * consumes the events cannot hide a fling from the detector. The detector's verdict never changes
 * which view receives the event.
 */
package com.bp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * The more panel's layout; a fling to the right over it, children included, is reported to the
 * listener.
 */
public class MoreContainer extends RelativeLayout {

    private OnRightFling listener;
    private final GestureDetector detector;

    public interface OnRightFling {
        void onSlideRight();
    }

    public MoreContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only a rightward, mostly horizontal fling counts: 120 px right and 40 px down passes,
        // while 30 px right and 40 px down fails. e1 can be null when the detector did not see the
        // down event.
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (listener == null || e1 == null || velocityX <= 0
                        || e2.getX() - e1.getX() <= Math.abs(e2.getY() - e1.getY())) {
                    return false;
                }
                listener.onSlideRight();
                return true;
            }
        });
    }

    public void setListener(OnRightFling listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector's result is ignored, so the fling still reaches the children as usual.
        detector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
