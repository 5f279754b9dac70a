/*
 * Forwards ad load failures, with their error code, to AdManager.AdLoadListener.onAdFailed; other
 * ad events keep the superclass behaviour.
 */
package com.bp.ads;

final class FailureListenerAdapter extends com.google.android.gms.ads.AdListener {

    final AdManager.AdLoadListener listener;

    FailureListenerAdapter(AdManager.AdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        listener.onAdFailed(i);
    }

}
