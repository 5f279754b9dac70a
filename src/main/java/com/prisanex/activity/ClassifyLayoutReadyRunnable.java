/*
 * Runs after the category list is laid out: passes its measured width to the adapter, marks layout
 * ready, then shows the items loaded so far.
 */
package com.prisanex.activity;

class ClassifyLayoutReadyRunnable implements Runnable {
    final ActMainActivity activity;

    ClassifyLayoutReadyRunnable(ActMainActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        activity.classifyAdapter.setWidth(activity.classifyRecycler.getWidth());
        activity.layoutReady = true;
        activity.classifyAdapter.setItems(activity.classifyList);
    }
}
