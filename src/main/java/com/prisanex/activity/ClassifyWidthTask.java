/*
 * Runnable posted on the category list that gives the adapter the list's measured width after
 * layout.
 */
package com.prisanex.activity;

class ClassifyWidthTask implements Runnable{
    final ActClassifyActivity activity;

    ClassifyWidthTask(ActClassifyActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        activity.adapter.setWidth(activity.recycler.getWidth());
    }
}
