package com.bp.start;

import android.content.pm.ProviderInfo;

import com.bp.BpApplication;
import com.facebook.internal.FacebookInitProvider;

/**
 * The host's part of starting the app under Robolectric: Android creates the manifest's content
 * providers before Application.onCreate, and Robolectric creates none, so this does it for
 * Facebook's init provider, then runs BpApplication as it is.
 */
public class HostApplication extends BpApplication {

    @Override
    public void onCreate() {
        ProviderInfo info = new ProviderInfo();
        info.authority = getPackageName() + ".FacebookInitProvider";
        // attachInfo also runs the provider's onCreate, which is where the SDK starts up.
        new FacebookInitProvider().attachInfo(this, info);
        // The provider goes first, matching a device where providers exist before
        // Application.onCreate.
        super.onCreate();
    }
}
