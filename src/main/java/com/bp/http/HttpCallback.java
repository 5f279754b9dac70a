/*
 * Result callback for HttpHelper; subclasses must handle failure and success.
 */
package com.bp.http;

public abstract class HttpCallback {

    public static final HttpCallback EMPTY = new EmptyCallback();

    public abstract void onFailure();

    public abstract void onSuccess(final String content);

    /**
     * Receives a 0 to 100 percent from HttpHelper; the default ignores it.
     */
    public void onProgress(final int process) {
    }
}
