/*
 * Collects the bytes of a line that spans more than one read of LineReader's buffer, and decodes
 * them with that reader's charset, which LineReader's constructor limits to US-ASCII.
 */
package com.bp.cache;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

class LineBuffer extends ByteArrayOutputStream {
    final LineReader reader;

    LineBuffer(LineReader linereader, int i) {
        super(i);
        reader = linereader;
    }

    // Drops a trailing carriage return
    @Override
    public String toString() {
        int i = count;
        if (i > 0 && buf[i - 1] == 13)
            i--;
        
        int j = i;
        String s;
        try {
            s = new String(buf, 0, j, reader.charset.name());
        }
         catch (UnsupportedEncodingException unsupportedencodingexception) {
            // The charset name comes from a Charset object that already exists, so looking it up
            // by name is not expected to fail, and an AssertionError marks that case.
            throw new AssertionError(unsupportedencodingexception);
        }
        return s;
    }
}
