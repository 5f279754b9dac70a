/*
 * No-op ScreenListener whose screen-on and screen-off callbacks both do nothing.
 */
package com.bp.foundation.receiver;

final class EmptyScreenListener implements ScreenEventReceiver.ScreenListener {
    @Override
    public void onScreenOn() {
    }

    @Override
    public void onScreenOff() {
    }
}
