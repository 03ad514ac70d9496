package com.alrino.blinklibrary.api;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * An input stream filter that performs content filtering by means of an {@link BufferTransform}.
 */
public class FilteringInputStream extends InputStream {

    public static final int ZERO = 0;
    public final byte[] singleByte = new byte[1];
    public InputStream input;
    public final BufferTransform filter;
    /**
     * Layout: bufferLength decoded bytes from bufferStart, followed directly by pendingLength
     * bytes not yet transformed.
     */
    public final byte[] buffer = new byte[4096];
    public int bufferStart = 0; // Offset of start of decoded bytes in buffer (i.e. output start)
    public int bufferLength = 0; // Number of decoded bytes in buffer (i.e. output length)
    public int pendingLength = 0;
    public boolean eof = false;
    /**
     * Once set, every later read or available call rethrows this same error.
     */
    public IOException pendingError = null;

    /**
     * Creates a filtering input stream, wrapped around an input stream.
     *
     * @param input {@link InputStream} to read from.
     * @param filter {@link BufferTransform} to decode bytes with.
     */
    public FilteringInputStream(InputStream input, BufferTransform filter) {
        super();

        Objects.requireNonNull(input);

        this.input = input;
        this.filter = filter;
    }

    @Override
    public int available() throws IOException {
        if (this.input == null)
            throw new StreamClosedException("Stream closed");

        if (pendingError != null) {
            throw pendingError;
        }

        // Counts only decoded bytes already buffered, not bytes the upstream stream still holds.
        return bufferLength;
    }

    @Override
    public void close() throws IOException {
        if (input != null) {
            try {
                input.close();
            } finally {
                // Nulled even if close throws, so the stream counts as closed and a second close
                // does nothing.
                input = null;
            }
        }
    }

    @Override
    public int read() throws IOException {
        int read = read(singleByte, ZERO,  1);
        if (read != -1)
            return (int)(singleByte[ZERO] & 255);
        return -1;
    }

    @Override
    public int read(byte[] resultBuffer, int resultStart, int resultLength) throws IOException {
        // Sanity checks
        if (resultStart < ZERO || resultLength < ZERO || resultStart + resultLength < ZERO || resultStart + resultLength > resultBuffer.length)
            throw new IndexOutOfBoundsException();
        // A zero-length read returns 0 before the closed check, even on a closed stream.
        if (resultLength == ZERO)
            return ZERO;

        if (input == null)
            throw new StreamClosedException("Stream closed");

        if (pendingError != null)
            throw pendingError;

        int totalRead = ZERO;
        try {
            for (;;) {
                // Copy available decoded bytes into resultBuffer
                {
                    int bufferCopyLength = Math.min(bufferLength, resultLength);
                    System.arraycopy(buffer, bufferStart, resultBuffer, resultStart, bufferCopyLength);
                    bufferStart += bufferCopyLength;
                    bufferLength -= bufferCopyLength;

                    resultStart += bufferCopyLength;
                    resultLength -= bufferCopyLength;
                    totalRead += bufferCopyLength;
                }

                // When the region reaches the end of the array, it moves to the front. Example:
                // start 4000, decoded 0, pending 96 sums to 4096, so the 96 bytes move to 0..95
                // and bufferStart becomes 0.
                if (bufferStart + bufferLength + pendingLength == buffer.length) {
                    System.arraycopy(buffer, bufferStart, buffer, ZERO, bufferLength + pendingLength);
                    bufferStart = ZERO;
                }

                // Fill with more encoded data
                if (resultLength == ZERO || eof) {
                    // Either the result buffer is full OR we are EOF, and so decoded (output) is not growing either.
                    break;
                } else {
                    // Keep trying to fill in decoded bytes.
                    int readCount = input.read(buffer, bufferStart + bufferLength + pendingLength, buffer.length - (bufferStart + bufferLength + pendingLength));
                    if (readCount == -1) { // Upstream EOF
                        eof = true;
                        // Flush pending encoded data to buffer
                        bufferLength = pendingLength;
                        pendingLength = 0;
                    } else {
                        pendingLength += readCount; // Increase encoded length

                        // Decode this new encoded data
                        bufferLength = filter.convert(buffer, bufferStart, pendingLength);
                        pendingLength -= bufferLength; // Our decoder has moved some pending encoded bytes to decoded portion
                    }
                }
            }

        } catch (IOException ioe) {
            pendingError = ioe;
            throw ioe;
        }

        // -1 is returned only when nothing was copied, which happens after eof once the buffer is
        // drained.
        return totalRead > ZERO ? totalRead : -1;
    }
}
