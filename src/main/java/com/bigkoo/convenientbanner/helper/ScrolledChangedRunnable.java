package com.bigkoo.convenientbanner.helper;

/**
 * Runnable posted by CBLoopScaleHelper.scrollToPosition(int) so that
 * onScrolledChangedCallback() runs on the UI thread.
 */
class ScrolledChangedRunnable implements Runnable {
    
    /**
     * Set once, so every run() calls back into this same helper.
     */
    final CBLoopScaleHelper helper;
    
    ScrolledChangedRunnable(CBLoopScaleHelper snapper) {
        this.helper = snapper;
    }
    
    @Override
    public void run() {
        helper.onScrolledChangedCallback();
    }
}
