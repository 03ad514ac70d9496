/*
 * Finds earlier repeats of the upcoming bytes for LZ compression. Each step, insert advances one
 * byte, hashes the next four bytes into head and links the new position into the cyclic chain.
 * getPriceCoder then walks that chain from newest to oldest and collects matches of increasing
 * length. onSkipped keeps the chains complete over bytes that are not searched. lzPos and
 * cyclicPos must advance together, since a distance in positions maps directly onto a slot in
 * chain.
 */
package com.alrino.blinklibrary.api;

/**
 * Hash-chain match finder: a hash of the next four bytes leads to the newest earlier position with
 * that hash, and each position links to the previous one, up to depthLimit steps back.
 */
public class Hc4 extends MatchFinder {
    private static final int HASH_BITS = 16;

    public final int[] head;
    public final int[] chain;
    public final int cyclicSize;
    public final int depthLimit;
    public final PriceCoder matches;
    public int cyclicPos = -1;
    public int lzPos;

    public Hc4(int dictSize, int extraSizeBefore, int extraSizeAfter, int niceLen, int matchLenMax,
               int depthLimit, XzCheck cache) {
        super(dictSize, extraSizeBefore, extraSizeAfter, niceLen, matchLenMax, cache);
        // The head table has 2^16 = 65536 slots, one for each 16-bit hash.
        this.head = cache.getIntArray(1 << HASH_BITS, true);
        // One more slot than the dictionary, so a distance of exactly dictSize still has its own
        // chain entry.
        this.cyclicSize = dictSize + 1;
        this.chain = cache.getIntArray(cyclicSize, false);
        // Positions start at cyclicSize, so 0 (an empty slot) is always out of reach.
        this.lzPos = cyclicSize;
        // When no limit is given, the depth grows with niceLen. For example, niceLen 64 gives 4 +
        // 16 = 20 chain steps.
        this.depthLimit = depthLimit > 0 ? depthLimit : 4 + niceLen / 4;
        this.matches = new PriceCoder(niceLen + 1);
    }

    @Override
    public void setup(XzCheck cache) {
        // Hands both tables back to the cache.
        cache.putArray(chain);
        cache.putArray(head);
    }

    /** Moves one byte on and links it into its chain; returns the bytes available, 0 if pending. */
    public int insert() {
        int avail = skip(4, 4);
        if (avail != 0) {
            // Before the position counter overflows, it and both tables are shifted down by the
            // same offset. lzPos then becomes cyclicSize and the walk keeps working.
            if (++lzPos == Integer.MAX_VALUE) {
                int norm = Integer.MAX_VALUE - cyclicSize;
                normalize(head, head.length, norm);
                normalize(chain, cyclicSize, norm);
                lzPos -= norm;
            }
            if (++cyclicPos == cyclicSize) {
                cyclicPos = 0;
            }
            int previous = 0;
            // With fewer than four bytes there is nothing to hash, so the chain gets 0, which is
            // never followed.
            if (avail >= 4) {
                // The four bytes are read as a little-endian int and multiplied, and the top 16
                // bits are kept.
                int hash = ((buf[readPos] & 0xFF) | (buf[readPos + 1] & 0xFF) << 8
                        | (buf[readPos + 2] & 0xFF) << 16 | (buf[readPos + 3] & 0xFF) << 24)
                        * 0x9E3779B1 >>> (32 - HASH_BITS);
                previous = head[hash];
                head[hash] = lzPos;
            }
            chain[cyclicPos] = previous;
        }
        return avail;
    }

    @Override
    public PriceCoder getPriceCoder() {
        matches.count = 0;
        int matchLenLimit = matchLenMax;
        int niceLenLimit = niceLen;
        int avail = insert();
        // Near the end of the input, lengths are capped at what is available, and niceLen is
        // capped too.
        if (avail < matchLenLimit) {
            if (avail == 0) {
                return matches;
            }
            matchLenLimit = avail;
            niceLenLimit = Math.min(niceLenLimit, avail);
        }

        int currentMatch = chain[cyclicPos];
        int lenBest = 0;
        int depth = depthLimit;
        while (true) {
            int delta = lzPos - currentMatch;
            // Stops when the depth is used up or the candidate is out of reach, which includes an
            // empty slot of 0.
            if (depth-- == 0 || delta >= cyclicSize) {
                return matches;
            }
            // Finds the candidate's own chain slot by going back delta slots with wraparound. For
            // example, with cyclicSize 100, cyclicPos 3 and delta 5, the slot is 98.
            currentMatch = chain[cyclicPos - delta + (delta > cyclicPos ? cyclicSize : 0)];
            // Checking the byte at lenBest first cheaply skips candidates that could not be longer
            // than the best so far.
            if (buf[readPos + lenBest - delta] == buf[readPos + lenBest]
                    && buf[readPos - delta] == buf[readPos]) {
                int len = getMatchLen(delta - 1, matchLenLimit);
                if (len > lenBest) {
                    lenBest = len;
                    matches.len[matches.count] = len;
                    // Distances are stored minus one, so a repeat of the previous byte has
                    // distance 0.
                    matches.dist[matches.count] = delta - 1;
                    ++matches.count;
                    // A long enough match ends the search early.
                    if (len >= niceLenLimit) {
                        return matches;
                    }
                }
            }
        }
    }

    @Override
    public void onSkipped(int len) {
        // Each skipped byte is still inserted, so later searches can find it.
        while (len-- > 0) {
            insert();
        }
    }
}
