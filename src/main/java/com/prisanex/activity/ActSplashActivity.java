/*
 * Splash screen that waits a few seconds, or until the user taps skip, then either shows a splash
 * interstitial or goes straight to the main screen. onCreate starts the interstitial load, sets up
 * the views, records first-open data and posts a CountdownRunnable on the inherited handler. Both
 * the countdown and SkipClickListener end in proceed. When proceed shows an ad, SplashAdListener
 * opens the main screen on close, so openMain is reached by one of two paths.
 */
package com.prisanex.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bp.BpApplication;
import com.bp.ads.AdManager;
import com.bp.common.act.BaseActivity;
import com.bp.util.DeviceUtils;
import com.bp.util.EventTracker;
import com.bp.util.SharedPrefsUtils;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.Date;

import live.wallpaper.t910000651.R;

public class ActSplashActivity extends BaseActivity {

    private ProgressBar progressBar;

    private TextView progressText;

    private TextView skipView;

    /**
     * Shared with CountdownRunnable, which lowers it once per second and proceeds when it reaches
     * 1.
     */
    int countdown = 5;

    private Runnable countdownTask;

    private InterstitialAd interstitialAd;

    /**
     * Refreshed from preferences in onCreate and read by proceed.
     */
    private boolean adEnabled = true;

    private boolean isAdEnabled() {
        // Defaults to true when the preference has never been written.
        return SharedPrefsUtils.getBoolean(this, "sp_key_ad_show", true);
    }

    final void proceed() {
        try {
            // Removing the pending tick stops the timer from running proceed a second time after a
            // skip tap.
            handler.removeCallbacks(countdownTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All three conditions must hold, so a disabled, missing or still-loading ad falls through
        // to openMain.
        if (adEnabled && interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            openMain();
        }
    }

    private void loadInterstitialAd() {
        interstitialAd = AdManager.loadInterstitial(BpApplication.getAppContext(),
                                                    getString(R.string.Interstitial_ad_splash_id),
                                                    new SplashAdListener(this));
    }

    final void openMain() {
        openActivity(ActMainActivity.class);
        // finish removes the splash, so pressing back on the main screen does not return here.
        finish();
    }

    private void updateSkipText() {
        String text = getString(R.string.splash_skip);
        skipView.setText(text);
    }

    protected void initViews() {
        progressBar = (ProgressBar)findViewById(R.id.progress);
        progressText = (TextView)findViewById(R.id.tv_progress);

        TextView titleTv = (TextView)this.findViewById(R.id.app_title);
        String processName = DeviceUtils.getProcessName(this);

        // A process name containing "christmas" in any letter case turns the title red.
        if (processName.toLowerCase().contains("christmas")) {
            titleTv.setTextColor(Color.RED);
        }

        skipView = (TextView)this.findViewById(R.id.splash_tv_time);
        skipView.setOnClickListener(new SkipClickListener(this));
        updateSkipText();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().getExtras();

        this.setContentView(R.layout.w_activity_splash);

        try {
            // If starting the load throws, the error is logged and the splash continues with
            // interstitialAd left null, so proceed opens the main screen directly.
            loadInterstitialAd();
        } catch (Exception e) {
            e.printStackTrace();
        }

        initViews();

        boolean isFirstStart = SharedPrefsUtils.getBoolean(this, "First_start", true);
        // The flag defaults to true, so only the first launch takes this branch; it stores the
        // launch time as text and then clears the flag.
        if (isFirstStart) {
            long startTime = System.currentTimeMillis();
            Date date = new Date(startTime);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
            String currentTimeStr = simpleDateFormat.format(date);
            SharedPrefsUtils.putString(this, "First_start_time", currentTimeStr);
            SharedPrefsUtils.putBoolean(this, "First_start", false);
            EventTracker.trackEvent("LWP_Splash", "Splash_First_Open", null, 0);
        } else {
            EventTracker.trackEvent("LWP_Splash", "Splash_Open", null, 0);
        }

        adEnabled = isAdEnabled();

        countdownTask = new CountdownRunnable(this);

        // The first tick runs after one second. Starting from 5, the ticks take the counter to 4,
        // 3, 2 and then 1, so proceed runs about four seconds after this point.
        handler.postDelayed(countdownTask, 1000);

    }

    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            // Only a reference to an ad that is still loading is dropped; a loaded ad keeps its
            // reference.
            if (interstitialAd.isLoading()) {
                interstitialAd = null;
            }
        }
        super.onDestroy();
    }
}
