package com.alrino.blinklibrary.api;

import java.io.InputStream;

/**
 * A filter decoder: a wraps the input in the decoding stream, c is its memory use in KiB.
 */
public interface Coder {
    /**
     * cache supplies the buffers that the returned decoding stream uses.
     */
    InputStream a(InputStream in, ChecksumCalculator cache);

    int c();
}
