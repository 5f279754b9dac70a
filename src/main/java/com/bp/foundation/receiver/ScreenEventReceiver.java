/*
 * Holds only the callback interface for screen-on and screen-off events.
 */
package com.bp.foundation.receiver;

public class ScreenEventReceiver {

    public interface ScreenListener {
        void onScreenOn();

        void onScreenOff();
    }
}
