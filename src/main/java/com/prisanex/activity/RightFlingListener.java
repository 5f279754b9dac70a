/*
 * Hides the main activity's category panel when its container reports a slide to the right.
 */
package com.prisanex.activity;

import com.bp.widget.MoreContainer;

class RightFlingListener implements MoreContainer.OnRightFling {
    final ActMainActivity activity;

    RightFlingListener(ActMainActivity act) {
        this.activity = act;
    }

    @Override
    public void onSlideRight() {
        activity.hideClassifyPanel();
    }
}
