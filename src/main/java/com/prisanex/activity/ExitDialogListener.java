/*
 * Handles the exit recommendation dialog's buttons. Cancel finishes the main activity. Download
 * logs a click event and opens the app page for the recommended package.
 */
package com.prisanex.activity;

import com.bp.model.RecommdModel;
import com.bp.util.DeviceUtils;
import com.bp.util.EventTracker;
import com.bp.widget.ExitRecomDialog;

class ExitDialogListener implements ExitRecomDialog.PopListener {
    final ActMainActivity activity;
    final RecommdModel model;

    ExitDialogListener(ActMainActivity activity, RecommdModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onCancelClick() {
        activity.finish();
    }

    @Override
    public void onDownloadClick() {
        // With no recommendation model, the download button does nothing and the activity stays
        // open.
        if (this.model != null) {
            EventTracker.trackEvent("LWP_MainPage", "ExitRecomClick", activity.getPackageName(), 0);
            DeviceUtils.openAppPage(activity, model.pkgName);
        }
    }
}
