/*
 * Adapts the org.tukaani.xz Delta encoder to CompressorStream. The constructor builds the encoder
 * from the coder's distance, and each write, flush, finish and close is passed straight to it.
 */
package com.alrino.blinklibrary.api;

import java.io.IOException;

import org.tukaani.xz.DeltaOptions;
import org.tukaani.xz.FinishableOutputStream;
import org.tukaani.xz.UnsupportedOptionsException;

/**
 * Encodes the Delta filter with the coder's distance (org.tukaani.xz DeltaOptions).
 */
public class DeltaOutputStream extends CompressorStream {
    private final FinishableOutputStream out;

    public DeltaOutputStream(CompressorStream out, DeltaCoder coder) {
        DeltaOptions options = new DeltaOptions();
        try {
            // DeltaOptions accepts only distances from 1 to 256 and throws otherwise; the error is
            // rethrown unchecked, so the constructor declares no checked exception.
            options.setDistance(coder.distance);
        } catch (UnsupportedOptionsException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
        // Bytes written here are delta-encoded and then go on into the wrapped CompressorStream.
        this.out = options.getOutputStream(out, ChecksumCalculator.INSTANCE);
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b);
    }

    @Override
    public void write(byte[] buf, int off, int len) throws IOException {
        out.write(buf, off, len);
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    @Override
    public void finish() throws IOException {
        // finish ends the filter's output without closing the stream it writes to; close shuts
        // that stream as well.
        out.finish();
    }

    @Override
    public void close() throws IOException {
        out.close();
    }
}
