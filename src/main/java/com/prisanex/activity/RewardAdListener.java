/*
 * Forwards rewarded video events to the manager's current callback and keeps the manager's flags
 * in step. It sets rewarded when a reward is earned and reports result 1001 when the video closes
 * without one. It shows a video that finishes loading while a show is pending. On a load failure
 * it marks loadFailed, ends any pending show with result 1000 and starts a new load. Each callback
 * use is null-checked, because show may have picked a scene with no registered callback.
 */
package com.prisanex.activity;

import com.bp.util.Logger;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

class RewardAdListener implements RewardedVideoAdListener {
    final RewardAdManager manager;

    RewardAdListener(RewardAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onRewarded(RewardItem reward) {
        Logger.debug("RewardedVideoAd  -->onRewarded");
        // Set before the callback runs, so onRewardedVideoAdClosed sees it and skips the 1001
        // result.
        this.manager.rewarded = true;
        if (this.manager.callback != null) {
            Logger.info("unlockserver listener != null");
            this.manager.callback.onRewarded();
            return;
        }
        Logger.info("unlockserver listener = null");
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Logger.debug("RewardedVideoAd  -->onRewardedVideoAdLeftApplication");
        if (this.manager.callback != null) {
            this.manager.callback.onAdLeftApplication();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Logger.debug("RewardedVideoAd  -->onRewardedVideoAdOpened");
        if (this.manager.callback != null) {
            this.manager.callback.onAdOpened();
        }
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Logger.debug("RewardedVideoAd  -->onRewardedVideoAdClosed");
        // The reload runs first, so the callback receives onLoadStart before onClosed.
        this.manager.loadAd();
        if (this.manager.callback != null) {
            this.manager.callback.onClosed(this.manager.rewarded);
            // show resets rewarded to false each time, so 1001 here refers only to the show that
            // just closed.
            if (!this.manager.rewarded) {
                this.manager.callback.onResult(1001);
            }
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        if (this.manager.callback != null) {
            this.manager.callback.onAdLoaded();
        }
        Logger.debug("RewardedVideoAd -->onRewardedVideoAdLoaded unLockRequest = " + this.manager.pendingShow);
        // show sets pendingShow when no ad was ready. The newly loaded ad is shown now, and the
        // flag is cleared so a later load does not show again.
        if (this.manager.pendingShow) {
            this.manager.rewardAd.show();
            this.manager.pendingShow = false;
            if (this.manager.callback != null) {
                this.manager.callback.onLoadEnd();
            }
        }
    }

    @Override
    public void onRewardedVideoStarted() {
        Logger.debug("RewardedVideoAd  -->onRewardedVideoStarted");
    }

    @Override
    public void onRewardedVideoCompleted() {
        Logger.debug("RewardedVideoAd  -->onRewardedVideoCompleted");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Logger.debug("RewardedVideoAd  --> onRewardedVideoAdFailedToLoad " + errorCode);
        this.manager.loadFailed = true;
        if (this.manager.pendingShow) {
            this.manager.pendingShow = false;
            if (this.manager.callback != null) {
                this.manager.callback.onLoadEnd();
                this.manager.callback.onResult(1000);
            }
        }
        // loadAd sets loadFailed back to false as it starts, so this retry clears the flag set
        // above.
        this.manager.loadAd();
    }
}
