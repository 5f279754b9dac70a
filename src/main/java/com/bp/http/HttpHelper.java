/*
 * Sends JSON POST requests through a shared async HTTP client and relays the outcome to an
 * HttpCallback. post checks the URL and the network first and, if either check fails, reports
 * failure at once without sending. Otherwise a JsonResponseHandler turns the library's byte-array
 * callbacks into onSuccess with the body text, onFailure, or a percentage onProgress. The shared
 * client's timeout is set once, on the first post, through a static flag. Each call returns a
 * CancelableHandle that wraps the library handle, or null when nothing was sent.
 */
package com.bp.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bp.device.Cancelable;
import com.bp.device.DeviceInfo;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class HttpHelper {

    private static final Executor executor = Executors.newFixedThreadPool(3);
    private static AsyncHttpClient client = new AsyncHttpClient();
    private static AsyncHttpClient fallbackClient = new AsyncHttpClient();
    /**
     * Set by ensureTimeout so the timeout is applied to client only once.
     */
    private static boolean timeoutApplied = false;

    public static Cancelable post(final Context context,
                                  final String url,
                                  final String body,
                                  HttpCallback callback) {

        // Runs before any request is built, so even the first post uses the three-minute timeout.
        ensureTimeout();
        // A null callback becomes the no-op one, so the branches below need no null checks.
        if (callback == null) {
            callback = HttpCallback.EMPTY;
        }
        AsyncHttpClient httpClient;
        httpClient = client;

        RequestHandle handle = null;
        // A null or empty URL, or no connected network, fails at once on the caller's thread;
        // handle stays null and nothing is sent.
        if (isEmpty(url) || !DeviceInfo.getInstance().isNetworkAvailable()) {
            callback.onFailure();
        } else {
            JsonResponseHandler handler = new JsonResponseHandler(callback);
            StringEntity stringEntity = null;
            try {
                // On an encoding error the stack trace is printed and stringEntity stays null.
                stringEntity = new StringEntity(body, "application/json", "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Log.d("http", "url:" + url + "\n" + "body:" + body);

            handle = httpClient.post(context, url, stringEntity, "application/json", handler);
        }
        // Wrapped even when handle is null, so callers always receive a non-null Cancelable.
        return new CancelableHandle(handle);
    }


    private static boolean isEmpty(String url) {
        return TextUtils.isEmpty(url);
    }

    private static void ensureTimeout() {
        if (!timeoutApplied) {
            timeoutApplied = true;
            // 3 * 60 * 1000 = 180000 ms, three minutes; only client is configured here.
            client.setTimeout(3 * 60 * 1000);
        }
    }

    /**
     * Holds the library's RequestHandle, or null when post failed before sending.
     */
    private static class CancelableHandle implements Cancelable {
        private final RequestHandle handle;

        CancelableHandle(final RequestHandle requestHandle) {
            handle = requestHandle;
        }
    }

    /**
     * Adapts the library's status, headers and raw bytes to HttpCallback, logging each response
     * with its code and headers.
     */
    private static class JsonResponseHandler extends AsyncHttpResponseHandler {
        private final HttpCallback callback;

        public JsonResponseHandler(final HttpCallback httpCallback) {
            callback = httpCallback == null ? HttpCallback.EMPTY : httpCallback;
        }

        @Override
        public boolean getUseSynchronousMode() {
            // False keeps the library's asynchronous mode, in which callbacks are posted through a
            // handler rather than run directly on the request thread.
            return false;
        }

        @Override
        public void onSuccess(final int i, final Header[] headers, final byte[] bytes) {
            // A missing or empty body counts as failure even with a success status, so onSuccess
            // never receives an empty string.
            if (bytes == null || bytes.length <= 0) {
                callback.onFailure();
                return;
            }

            // Decoded with the platform default charset.
            final String result = new String(bytes);
            StringBuilder builder = new StringBuilder();
            builder.append("http success:\n");
            builder.append("code=")
                    .append(i)
                    .append("\n");

            builder.append("headers=").append("\n");
            if (headers != null) {
                for (Header header : headers) {
                    builder.append(header.getName())
                            .append("=")
                            .append(header.getValue())
                            .append("\n");
                }
            }
            builder.append("result=")
                    .append("\n")
                    .append(result);

            Log.d("http", builder.toString());
            // Called after the log line, so the full response is logged first.
            callback.onSuccess(result);
        }

        @Override
        public void onFailure(final int i, final Header[] headers,
                              final byte[] bytes, final Throwable throwable) {
            // Logs the status at info level only for codes other than 0, 200 (HTTP_OK) and 302
            // (HTTP_MOVED_TEMP).
            if (i != 0 && i != HttpURLConnection.HTTP_OK && i != HttpURLConnection.HTTP_MOVED_TEMP) {
                Log.i("http", "code = " + i);
            }
            // The callback hears of the failure before the detailed error log is built.
            callback.onFailure();
            StringBuilder builder = new StringBuilder();
            builder.append("http fail:\n");
            builder.append("code=")
                    .append(i)
                    .append("\n");

            builder.append("headers=").append("\n");
            if (headers != null) {
                for (Header header : headers) {
                    builder.append(header.getName())
                            .append("=")
                            .append(header.getValue())
                            .append("\n");
                }
            }

            builder.append("error-message=")
                    .append("\n");

            // The error body, when present, is appended as text.
            if (bytes != null) {
                builder.append(new String(bytes));
            }
            Log.e("http", builder.toString());
        }


        @Override
        public void onProgress(final long bytesWritten, final long totalSize) {
            super.onProgress(bytesWritten, totalSize);
            int percent = 0;
            // Percent stays 0 when totalSize is 0, negative, or smaller than bytesWritten, which
            // avoids division by zero; e.g. 512 of 2048 bytes gives 512 * 100 / 2048 = 25.
            if (totalSize >= bytesWritten && totalSize != 0) {
                percent = (int) (bytesWritten * 100 / totalSize);
            }
            callback.onProgress(percent);
        }
    }
}
