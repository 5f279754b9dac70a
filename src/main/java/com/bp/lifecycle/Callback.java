/*
 * Declares onStart and onStop hooks for implementers to receive start and stop notices.
 */
package com.bp.lifecycle;

public interface Callback {
    void onStart();

    void onStop();
}
