package com.bp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the scene's surface view on the main screen.
 */
public class SufaceContainer extends FrameLayout {

    /**
     * Two-argument constructor so the layout inflater can create the container from XML.
     */
    public SufaceContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
