/*
 * No-op HttpCallback, shared as HttpCallback.EMPTY wherever a null callback is replaced.
 */
package com.bp.http;

final class EmptyCallback extends HttpCallback {
    @Override
    public void onFailure() {
        // do nothing
    }

    @Override
    public void onSuccess(final String content) {
        // do nothing
    }
}
