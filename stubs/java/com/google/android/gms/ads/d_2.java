/*
 * Stand-in for the Google Mobile Ads SDK, which is not served on Maven Central: only the members
 * the app calls, keeping the shrunk names it calls them by.
 * The ad size; a is the standard banner.
 */
package com.google.android.gms.ads;

public final class d_2 {
    public static final d_2 a = new d_2(50);

    final int height;

    private d_2(int height) {
        this.height = height;
    }
}
