/*
 * Handles clicks on a plain classify row: it reads the adapter's listener at click time and, if
 * one is set, passes the bound model's pkgName to it.
 */
package com.bp.activity.adapter;

import android.view.View;

import com.bp.model.ClassifyModel;

class ClassifyClickListener implements View.OnClickListener {
    final ClassifyAdapter adapter;
    final ClassifyModel model;

    ClassifyClickListener(ClassifyAdapter adapter, ClassifyModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        ClassifyAdapter.OnClassifySelectListener listener = adapter.listener;
        if (listener != null)
            listener.setValue(model.pkgName);
    }
}
