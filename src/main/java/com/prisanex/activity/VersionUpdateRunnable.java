/*
 * Shows the version update popup window, anchored to the view that the main activity returns from
 * getAnchorView.
 */
package com.prisanex.activity;

import com.bp.widget.PopVersionUpdate;

class VersionUpdateRunnable implements Runnable {
    final VersionCheckCallback owner;

    VersionUpdateRunnable(VersionCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        new PopVersionUpdate(owner.activity).showPopWindow(owner.activity.getAnchorView());
    }
}
