/*
 * Passes the value of a tapped category item to DeviceUtils.openAppPage, with the category screen
 * as context; no tracking event is sent.
 */
package com.prisanex.activity;

import com.bp.activity.adapter.ClassifyAdapter;
import com.bp.util.DeviceUtils;

class ClassifyItemListener implements ClassifyAdapter.OnClassifySelectListener {
    final ActClassifyActivity activity;

    ClassifyItemListener(ActClassifyActivity act) {
        this.activity = act;
    }

    @Override
    public void setValue(String url) {
        DeviceUtils.openAppPage(activity, url);
    }
}
