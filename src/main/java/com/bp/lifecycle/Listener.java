/*
 * Declares onStart and onStop hooks for implementers to receive start and stop notices.
 */
package com.bp.lifecycle;

public interface Listener {
    void onStart();

    void onStop();
}
