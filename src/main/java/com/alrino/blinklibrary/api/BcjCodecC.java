package com.alrino.blinklibrary.api;

import org.tukaani.xz.simple.IA64;

/**
 * BCJ converter for IA-64 (Itanium) code, done by org.tukaani.xz.
 */
public final class BcjCodecC implements BufferTransform {
    private final IA64 ia64;

    public BcjCodecC(boolean encode, int startOffset) {
        ia64 = new IA64(encode, startOffset);
    }

    @Override
    public int convert(byte[] buf, int off, int len) {
        // Returns how many bytes were converted; the rest must be offered again together with more
        // data.
        return ia64.code(buf, off, len);
    }
}
