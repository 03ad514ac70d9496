/*
 * Builds a decoding input stream for one of several branch-conversion filters, chosen by a numeric
 * method id, with a start offset read from the filter properties. The constructor parses the
 * offset once, and each call to a wraps the given stream in a FilteringInputStream around a new
 * converter built from that offset.
 */
package com.alrino.blinklibrary.api;

import java.io.InputStream;

public class BcjFilterCoder extends FilterCoder implements Coder {
    public final long methodId;

    public final int startOffset;

    public BcjFilterCoder(long methodId, byte[] properties) throws CoderException {
        super(0);
        this.methodId = methodId;
        // Empty properties mean an offset of zero, and any length other than 0 or 4 is rejected.
        if (properties.length == 0) {
            this.startOffset = 0;
        } else {
            if (properties.length != 4) {
                throw new CoderException("Unsupported BCJ filter properties");
            }

            // little-endian start offset
            int value = 0;
            for (int i = 0; i < 4; ++i) {
                // Byte i is shifted left by 8*i, so properties {0x00, 0x10, 0x00, 0x00} give
                // 0x1000 = 4096; the 0xff mask keeps a negative byte from sign-extending into the
                // higher bits.
                value |= (0xff & properties[i]) << 8 * i;
            }
            this.startOffset = value;
        }
    }

    @Override
    public InputStream a(InputStream in, ChecksumCalculator depth) {
        // An id not matched below leaves newFilter null, and that null is what
        // FilteringInputStream receives.
        BufferTransform newFilter = null;
        if (methodId == 0x04L) {
            newFilter = new BranchConverter(false, startOffset);
        } else if (methodId == 0x05L) {
            newFilter = new BranchConverter2(false, startOffset, 2);
        } else if (methodId == 0x06L) {
            newFilter = new BcjCodecC(false, startOffset);
        } else if (methodId == 0x07L) {
            newFilter = new BranchConverter2(false, startOffset, 0);
        } else if (methodId == 0x08L) {
            newFilter = new BranchConverter2(false, startOffset, 1);
        } else if (methodId == 0x09L) {
            newFilter = new BranchConverter2(false, startOffset, 3);
        }

        return new FilteringInputStream(in, newFilter);
    }

    @Override
    public int c() {
        return 5;
    }
}
