/*
 * Stand-in for the cocos2d-x engine, which is not served on Maven Central. It starts no GL thread
 * and draws nothing; the engine's text input is a plain EditText.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class Cocos2dxEditText extends EditText {

    public Cocos2dxEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
