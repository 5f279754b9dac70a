/*
 * Reacts to the launcher recommendation popup: dismissing it sets popupEnabled again, while
 * choosing the launcher logs a tracking event and opens the app page for the activity's
 * launcherModel package.
 */
package com.prisanex.activity;

import com.bp.util.DeviceUtils;
import com.bp.util.EventTracker;
import com.bp.widget.PopRecommLauncher;

class LauncherRecommListener implements PopRecommLauncher.LauncherRecommPopListener {
    final ActMainActivity activity;

    LauncherRecommListener(ActMainActivity act) {
        this.activity = act;
    }

    @Override
    public void onDismiss() {
        activity.popupEnabled = true;
    }

    @Override
    public void onGoLauncher() {
        EventTracker.trackEvent("LWP_MainPage", "Wp_To_Launhcer", null, 0);
        DeviceUtils.openAppPage(activity, activity.launcherModel.pkgName);
    }
}
