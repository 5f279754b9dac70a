package com.bp.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Static helpers that create and load banner, interstitial and native ads.
 */
public class AdManager {

    public interface AdLoadListener {
        void onNativeAdLoaded(UnifiedNativeAd nativeAd);
        void onAdFailed(int errorCode);
    }
    
    public interface BannerListener {
        void onBannerLoaded();
        void onBannerOpened();
        void onBannerClosed();
    }
    
    /**
     * Initializes the mobile ads SDK.
     * @param appId id in gms 
     */
    public static void initAds(Context context, String appId) {
        // Called from the init worker thread with the app id from resources.
        MobileAds.initialize(context, appId);
    }

    /**
     * Create a banner ad in container and start loading it.
     * @param container the ViewGroup to put ad view in
     */
    public static void showBanner(Context context, String adId, ViewGroup container, BannerListener listener) {
        // init view
        final AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adId);

        // init container layout params
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        container.addView(adView, layoutParams);

        final AdRequest adRequest = new AdRequest.Builder().build();
        // The listener is set before loading so that no early event is missed.
        adView.setAdListener(new BannerListenerAdapter(listener));
        adView.loadAd(adRequest);
    }
    
    /**
     * Create an interstitial ad and start loading it.
     * @param listener receives the ad events
     */
    public static InterstitialAd loadInterstitial(Context context, String adId, AdListener listener) {

        // Returned right away while it is still loading. Callers should wait for the listener
        // before showing it.
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adId);

        interstitialAd.setAdListener(listener);

        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        interstitialAd.loadAd(adRequest);
        return interstitialAd;
    }
    
    /**
     * Load a native ad.
     */
    public static void loadNativeAd(Context context, String adId, final AdLoadListener listener) {
        // Create the adLoader builder.
        AdLoader.Builder builder = new AdLoader.Builder(context, adId);
        // Attaches the ad listeners.
        builder.forUnifiedNativeAd(new NativeListenerAdapter(listener));
        // The same listener receives both native-ad success and failure.
        builder.withAdListener(new FailureListenerAdapter(listener));

        // Build the loader and load the ad with the request.
        builder.build().loadAd(new AdRequest.Builder().build());
    }

}
