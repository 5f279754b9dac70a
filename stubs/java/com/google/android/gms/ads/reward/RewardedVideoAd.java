/*
 * Stand-in for the Google Mobile Ads SDK, which is not served on Maven Central: only the members
 * the app calls, under the SDK's names.
 * A load reports loaded, or fails once with failNextLoad when that is set; a shown video reports
 * opened, started, rewarded and completed (unless watchedToEnd is cleared), then closed. Only a
 * test sets the two switches.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedVideoAd {
    public static int failNextLoad;
    public static boolean watchedToEnd = true;

    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * The unit id and request are ignored here; the SDK loads the ad they name.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        loaded = false;
        final RewardedVideoAdListener target = listener;
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                int errorCode = failNextLoad;
                failNextLoad = 0;
                if (errorCode != 0) {
                    target.onRewardedVideoAdFailedToLoad(errorCode);
                } else {
                    loaded = true;
                    target.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final RewardedVideoAdListener target = listener;
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                target.onRewardedVideoAdOpened();
                target.onRewardedVideoStarted();
                if (watchedToEnd) {
                    target.onRewarded(new RewardItem());
                    target.onRewardedVideoCompleted();
                }
                target.onRewardedVideoAdClosed();
            }
        });
    }

    public void resume(Context context) {
    }

    public void destroy(Context context) {
    }

    public void pause(Context context) {
    }
}
