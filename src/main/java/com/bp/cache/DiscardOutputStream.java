/*
 * An output stream that drops every byte written to it.
 */
package com.bp.cache;

import java.io.OutputStream;

final class DiscardOutputStream extends OutputStream {
    @Override public void write(int oneByte) {
        // Eat all writes.
    }
}
