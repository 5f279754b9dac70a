/*
 * Holds only the callback for a time event's action and elapseTimes.
 */
package com.bp.foundation.receiver;

public class TimeEventReceiver {

    public interface TimeListener {
        void onEvent(String action, long elapseTimes);
    }
}
