/*
 * Background thread that reads the advertising id, stores it under "googleId" in shared
 * preferences and logs it; any exception, including a failed lookup, is only printed.
 */
package com.bp;

import com.bp.util.AdvertisingIdClient;
import com.bp.util.Logger;
import com.bp.util.SharedPrefsUtils;

class AdIdThread extends Thread {
    
    final BpApplication app;
    
    AdIdThread(BpApplication app) {
        this.app = app;
    }
    
    @Override
    public void run() {
        try {
            String aid = AdvertisingIdClient.getAdvertisingInfo(BpApplication.getAppContext()).getId();

            SharedPrefsUtils.putString(BpApplication.getAppContext(), "googleId", aid);
            Logger.debug("get device info, get adId ::::" + aid);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
