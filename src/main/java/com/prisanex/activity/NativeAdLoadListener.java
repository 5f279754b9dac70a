/*
 * Turns a loaded native ad into a ClassifyModel marked isAd and places it in the main screen's
 * category list; load errors are only logged.
 */
package com.prisanex.activity;

import com.bp.ads.AdManager;
import com.bp.model.ClassifyModel;
import com.bp.util.Logger;

class NativeAdLoadListener implements AdManager.AdLoadListener {
    final ActMainActivity activity;

    NativeAdLoadListener(ActMainActivity act) {
        activity = act;
    }

    @Override
    public void onNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd) {
        Logger.info("native ad loaded");
        ClassifyModel adClassifyModel = new ClassifyModel();
        adClassifyModel.isAd = true;
        adClassifyModel.nativeAd = nativeAd;
        // Places the ad third where possible: with 5 items it goes in at index 2, with 2 items it
        // is appended and also lands at index 2, and with 0 items it becomes the only entry.
        if (activity.classifyList.size() < 3) {
            activity.classifyList.add(adClassifyModel);
        } else {
            activity.classifyList.add(2, adClassifyModel);
        }
        // Before layout the adapter width is unknown; ClassifyLayoutReadyRunnable pushes the list
        // later.
        if (activity.layoutReady) {
            activity.classifyAdapter.setItems(activity.classifyList);
        }
    }

    @Override
    public void onAdFailed(int errorCode) {
        Logger.info("native ad load error =" + errorCode);
    }
}
