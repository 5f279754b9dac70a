/*
 * Stand-in for the mediation test suite's home screen, not served on Maven Central: the app only
 * checks whether an activity is this one.
 */
package com.google.android.ads.mediationtestsuite.activities;

import android.app.Activity;

public class HomeActivity extends Activity {
}
