package com.bp.lifecycle;

/**
 * What RewardAdManager reports about a rewarded ad shown for one scene.
 */
public interface RewardCallback {
    void onLoadStart();

    void onAdLoaded();

    void onLoadEnd();

    void onShowFailed();

    void onAdOpened();

    void onAdLeftApplication();

    void onRewarded();

    /**
     * Reports on close whether the user earned the reward.
     */
    void onClosed(boolean rewarded);

    void onResult(int code);
}
