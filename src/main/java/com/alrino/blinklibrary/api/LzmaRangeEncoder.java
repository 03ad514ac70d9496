/*
 * Range-encodes bits with adaptive 11-bit probabilities in the LZMA manner: encodeBit narrows
 * range and low and adapts the probability, while shiftLow moves settled top bytes out through
 * writeByte, holding back 0xFF bytes until any carry is known. The static price methods estimate
 * encoding cost without writing anything.
 */
package com.alrino.blinklibrary.api;

import java.io.IOException;

public abstract class LzmaRangeEncoder extends RangeCoderBase {
    public long cacheSize;
    public long low;
    public int range;
    public byte cache;
    public static final int[] probTable = new int[128];

    // Precomputed bit prices, indexed by probability in steps of 16
    static {
        // Samples 8, 24, ... 2040, one value per 16-wide bucket, filling 128 entries indexed by
        // prob >> 4.
        int i = 8;
        while (i < 2048) {
            int m = i;
            int p = 0;

            for (int j = 0; j < 4; ++j) {
                m *= m;

                for (p <<= 1; (m & -65536) != 0; ++p) {
                    m >>>= 1;
                }
            }

            probTable[i >> 4] = 161 - p;
            i += 16;
        }
    }

    public LzmaRangeEncoder() {
        super(3);
    }

    public static int getProbPrice(int prob, int bit) {

        // & binds tighter than ^, so bit 0 prices prob and bit 1 prices 2047 - prob; prob 1024
        // with bit 0 reads entry 64.
        return probTable[(prob ^ -bit & 2047) >>> 4];
    }

    public static int getReverseTreePrice(short[] probs, int symbol) {
        symbol |= probs.length;
        int p = 0;

        do {
            int bit = symbol & 1;
            symbol >>>= 1;
            p += getProbPrice(probs[symbol], bit);
        } while (symbol != 1);

        return p;
    }

    public static int getTreePrice(short[] probs, int symbol) {
        // Visits the same nodes, in the same order, as encodeBitTree.
        symbol |= probs.length;
        int m = 1;
        int p = 0;

        do {
            int bit = symbol & 1;
            symbol >>>= 1;
            p += getProbPrice(probs[m], bit);
            m = m << 1 | bit;
        } while (symbol != 1);

        return p;
    }

    public void encodeBit(short[] probs, int index, int bit) throws IOException {
        int prob = probs[index];
        // Bit 0 keeps the lower bound-sized part and moves prob a 32nd of the way toward 2048; bit
        // 1 raises low past it. Prob 1024 becomes 1056 or 992.
        int bound = (this.range >>> 11) * prob;
        if (bit == 0) {
            this.range = bound;
            probs[index] = (short) (prob + (2048 - prob >>> 5));
        } else {
            this.low += (long) bound & 4294967295L;
            this.range -= bound;
            probs[index] = (short) (prob - (prob >>> 5));
        }

        if ((this.range & -16777216) == 0) {
            this.range <<= 8;
            this.shiftLow();
        }

    }

    public void encodeBitTreeReverse(short[] probs, int symbol) throws IOException {
        int m = 1;
        int len = probs.length;

        do {
            int bit;
            // Mask bits run from the top down; the masked value can be any power of two, and
            // encodeBit treats every nonzero bit as 1.
            this.encodeBit(probs, m, bit = symbol & (len >>>= 1));
            m = m << 1;
            if (bit != 0) {
                m |= 1;
            }
        } while (len != 1);

    }

    public void encodeBitTree(short[] probs, int symbol) throws IOException {
        // Or-ing in the power-of-two length puts a stop bit above the symbol: length 8 and symbol
        // 5 become 13, and three rounds take bits 1, 0, 1 from the low end at nodes 1, 3 and 6.
        symbol |= probs.length;
        int m = 1;
        do {
            int bit = symbol & 1;
            symbol >>>= 1;
            this.encodeBit(probs, m, bit);
            m = m << 1 | bit;
        } while (symbol != 1);
    }

    public int notSupported() {
        throw new Error();
    }

    public final void shiftLow() throws IOException {
        int high = (int) (this.low >>> 32);
        // A carry out of 32 bits, or a top byte below 0xFF, settles the pending bytes: the cached
        // byte plus the carry, then 255 plus the carry for each held-back byte.
        if (high != 0 || this.low < 4278190080L) {
            int cacheByte = this.cache;

            do {
                this.writeByte(cacheByte + high);
                cacheByte = 255;
                --this.cacheSize;
            } while (this.cacheSize != 0L);

            this.cache = (byte) (this.low >>> 24);
        }

        ++this.cacheSize;
        this.low = (this.low & 16777215L) << 8;
    }

    public abstract void writeByte(int value) throws IOException;
}
