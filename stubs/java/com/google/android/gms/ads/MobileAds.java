/*
 * Stand-in for the Google Mobile Ads SDK, which is not served on Maven Central: only the members
 * the app calls, under the SDK's names.
 * Every ad loads at once, on the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    private static RewardedVideoAd rewardedVideoAd;

    /**
     * Does nothing here; the SDK initializes on this call.
     */
    public static void initialize(Context context, String appId) {
    }

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new RewardedVideoAd();
        }
        return rewardedVideoAd;
    }

    /** Runs an ad event on the main looper, as the SDK reports its events. */
    public static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }
}
