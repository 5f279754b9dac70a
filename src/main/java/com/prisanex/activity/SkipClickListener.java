/*
 * Click listener for the splash skip text that leaves the splash at once through proceed, the same
 * path the countdown takes when it expires.
 */
package com.prisanex.activity;

import android.view.View;

import com.bp.util.Logger;

class SkipClickListener implements View.OnClickListener{
    final ActSplashActivity activity;

    SkipClickListener(ActSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Logger.info("splash click , go to Home");
        activity.proceed();
    }

}
