/*
 * Stand-in for the Google Mobile Ads SDK, which is not served on Maven Central: only the members
 * the app calls, keeping the shrunk names it calls them by.
 * Events: d() loaded, e() opened, a() closed, n() clicked, a(int) and onAdFailedToLoad(int) failed.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void n() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
