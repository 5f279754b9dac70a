/*
 * Handles a tap on a category item in the main screen's panel: logs a Wallpaper_Item_Click event
 * with the item value as label, then opens its app page.
 */
package com.prisanex.activity;

import com.bp.activity.adapter.ClassifyAdapter;
import com.bp.util.DeviceUtils;
import com.bp.util.EventTracker;

class MoreItemClickListener implements ClassifyAdapter.OnClassifySelectListener {
    final ActMainActivity activity;

    MoreItemClickListener(ActMainActivity act) {
        this.activity = act;
    }

    @Override
    public void setValue(String url) {
        EventTracker.trackEvent("LWP_MorePage", "Wallpaper_Item_Click", url, 0);
        DeviceUtils.openAppPage(activity, url);
    }
}
