/*
 * Process-wide holder for one rewarded video ad. Callers run init with a context before any load,
 * register a RewardCallback per scene number, then call show with a scene. show makes that scene's
 * callback the current one and either shows a ready ad or marks a pending show that
 * RewardAdListener completes when loading ends. The loadFailed, pendingShow, rewarded and callback
 * fields are shared with that listener.
 */
package com.prisanex.activity;

import android.content.Context;

import com.bp.lifecycle.RewardCallback;
import com.bp.util.Logger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.HashMap;

import live.wallpaper.t910000651.R;

public class RewardAdManager {
    /**
     * Created on the first getInstance call.
     */
    private static RewardAdManager instance;
    private Context context;
    RewardedVideoAd rewardAd;
    boolean loadFailed;
    RewardCallback callback;
    /**
     * Written by show and cancelRequest and read in RewardAdListener; volatile makes each write
     * visible to other threads.
     */
    volatile boolean pendingShow = false;
    boolean rewarded;
    /**
     * One callback per scene; registering the same scene again replaces the earlier callback.
     */
    private HashMap<Integer, RewardCallback> callbacks = new HashMap<>();

    private RewardAdManager() {
    }

    final void loadAd() {
        Logger.debug("RewardedVideoAd  -->start load!!!");
        if (callback != null) {
            // Only the current callback hears onLoadStart, and before the first show it is null.
            callback.onLoadStart();
        }
        loadFailed = false;
        // init must run first, because both this call and the ad unit string read the stored
        // context.
        rewardAd = MobileAds.getRewardedVideoAdInstance(context);
        // Each load sets a new listener on the ad object.
        rewardAd.setRewardedVideoAdListener(new RewardAdListener(this));
        AdRequest.Builder builder = new AdRequest.Builder();
        Logger.info("RewardedVideoAd  --> start load reward video ");
        rewardAd.loadAd(context.getString(R.string.wallpaper_reward_ad_id), builder.build());
    }

    public void ensureLoaded() {
        if (rewardAd == null) {
            loadAd();
        }
    }

    public void pause() {
        if (rewardAd != null) {
            rewardAd.pause(context);
        }
    }

    public void resume() {
        if (rewardAd != null) {
            rewardAd.resume(context);
        }
    }

    public static RewardAdManager getInstance() {
        if (instance == null) {
            instance = new RewardAdManager();
        }
        return instance;
    }

    public void registerCallback(int scene, RewardCallback callback) {
        callbacks.put(scene, callback);
    }

    public void destroy() {
        if (rewardAd != null) {
            rewardAd.destroy(context);
            rewardAd = null;
        }
    }

    public void init(Context context) {
        this.context = context;
    }

    public void show(int scene) {
        // A scene with no registered callback leaves callback null, and the null checks here and
        // in the listener then skip all reporting.
        callback = callbacks.get(scene);
        rewarded = false;
        pendingShow = true;
        // After a failed load, it reloads and reports onShowFailed. With no ad object, it loads
        // and leaves pendingShow set. With a loaded ad, it shows at once and clears the flag.
        // Otherwise it reports onShowFailed but leaves pendingShow set, so a load that finishes
        // later still shows the ad.
        if (loadFailed) {
            loadAd();
            if (callback != null) {
                callback.onShowFailed();
            }
        } else if (rewardAd == null) {
            loadAd();
        } else if (rewardAd.isLoaded()) {
            rewardAd.show();
            pendingShow = false;
        } else if (callback != null) {
            callback.onShowFailed();
        }
    }

    public void cancelRequest() {
        Logger.debug("RewardedVideoAd cancle request");
        // This only clears the pending flag. A load already running continues, and the ad is not
        // shown when it finishes.
        pendingShow = false;
    }
}
