/*
 * Stand-in for the cocos2d-x engine, which is not served on Maven Central. It starts no GL thread
 * and draws nothing; the app names this activity only for its log tag.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
