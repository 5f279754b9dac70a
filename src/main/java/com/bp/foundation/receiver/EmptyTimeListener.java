/*
 * No-op TimeListener whose onEvent ignores the action and elapsed time.
 */
package com.bp.foundation.receiver;

final class EmptyTimeListener implements TimeEventReceiver.TimeListener {
    @Override
    public void onEvent(final String action, final long elapseTimes) {

    }
}
