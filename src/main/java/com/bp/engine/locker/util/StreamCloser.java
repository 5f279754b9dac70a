/*
 * Closes a stream quietly: null is skipped, and an IOException is printed instead of thrown.
 */
package com.bp.engine.locker.util;

import java.io.Closeable;
import java.io.IOException;

public class StreamCloser {

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
