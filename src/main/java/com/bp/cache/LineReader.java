/*
 * Reads lines of US-ASCII text, ended by LF or CR LF, from a stream through a fixed byte buffer.
 * readLine first scans the buffered bytes between bufferPos and bufferEnd. A line that runs past
 * the buffer end is copied piece by piece into a LineBuffer while fillBuffer refills. readLine and
 * close both lock on the stream, and close nulls the buffer so that later reads fail.
 * hasReachedEof reports the -1 marker that readLine puts in bufferEnd before each refill of a
 * spanning line.
 */
package com.bp.cache;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

class LineReader implements Closeable{

        public LineReader(InputStream inputstream, Charset charset)
        {
            this(inputstream, 8192, charset);
        }

        /**
         * The buffer holds i bytes. Only US-ASCII is accepted, so each byte decodes to one char
         * and the byte tests against 10 and 13 are exact.
         */
        public LineReader(InputStream inputstream, int i, Charset charset)
        {
            if(inputstream == null || charset == null)
                throw new NullPointerException();
            if(i < 0)
                throw new IllegalArgumentException("capacity <= 0");
            if(!charset.equals(StandardCharsets.US_ASCII))
            {
                throw new IllegalArgumentException("Unsupported encoding");
            } else
            {
                stream = inputstream;
                this.charset = charset;
                buffer = new byte[i];
                return;
            }
        }

        /**
         * Replaces the whole buffer contents with the next read. At end of stream it throws
         * EOFException and leaves bufferPos and bufferEnd untouched.
         */
        private void fillBuffer()
            throws IOException
        {
            int i = stream.read(buffer, 0, buffer.length);
            if(i == -1)
            {
                throw new EOFException();
            } else
            {
                bufferPos = 0;
                bufferEnd = i;
                return;
            }
        }

        // Reads up to the next '\n', dropping a preceding '\r'
        public String readLine()
            throws IOException
        {
            synchronized(stream)
            {
                if(buffer == null)
                    throw new IOException("LineReader is closed");
                // Refills only once every buffered byte has been consumed. An EOF here reaches the
                // caller as EOFException.
                if(bufferPos >= bufferEnd)
                    fillBuffer();
                // Fast path for a line held wholly in the buffer. For "ab\r\ncd" with bufferPos 0,
                // byte 10 is found at i=3, j becomes 2, "ab" is returned and bufferPos becomes 4.
                for(int i = bufferPos; i != bufferEnd; i++)
                {
                    if(buffer[i] == 10)
                    {
                        int j = i;
                        // The i != bufferPos test keeps the CR check from reading a byte before
                        // the start of this line.
                        if(i != bufferPos && buffer[i - 1] == 13)
                            j = i - 1;
                        String s = new String(buffer, bufferPos, j - bufferPos, charset.name());
                        bufferPos = i + 1;
                        return s;
                    }
                }
                // No newline is left in the buffer, so the remaining bytes are copied out with 80
                // bytes of extra room for the continuation.
                LineBuffer linebuffer = new LineBuffer(this, bufferEnd - bufferPos + 80);
                do
                {
                    linebuffer.write(buffer, bufferPos, bufferEnd - bufferPos);
                    // Marks EOF for hasReachedEof in case the refill below throws, and a
                    // successful fill overwrites the mark. On EOF the bytes already collected are
                    // not returned.
                    bufferEnd = -1;
                    fillBuffer();
                    for(int i = bufferPos; i != bufferEnd; i++)
                    {
                        if(buffer[i] == 10)
                        {
                            // A CR before the newline is written along with the rest and removed
                            // later by LineBuffer.toString.
                            if(i != bufferPos)
                                linebuffer.write(buffer, bufferPos, i - bufferPos);
                            bufferPos = i + 1;
                            return linebuffer.toString();
                        }
                    }
                } while(true);
            }
        }

        public void close()
            throws IOException
        {
            // A second close does nothing, because the null buffer marks the closed state.
            synchronized(stream)
            {
                if(buffer != null)
                {
                    buffer = null;
                    stream.close();
                }
                return;
            }
        }

        public boolean hasReachedEof()
        {
            return bufferEnd == -1;
        }

        /**
         * LineBuffer reads this to decode lines that span refills.
         */
        final Charset charset;
        private byte buffer[];
        private int bufferEnd;
        private int bufferPos;
        private final InputStream stream;
}
