/*
 * Keeps a sliding byte buffer for finding repeated byte runs: readInput appends input, skip
 * advances readPos, and getByte and getMatchLen compare bytes at readPos with earlier bytes.
 * History of keepSizeBefore bytes is kept behind readPos, and readLimit keeps keepSizeAfter bytes
 * of lookahead ahead of it. Positions advanced without enough lookahead are counted as pending and
 * handed to the subclass's onSkipped once more input arrives.
 */
package com.alrino.blinklibrary.api;

import java.util.Objects;

public abstract class MatchFinder {
    /**
     * Only type 4 (Hc4) and 20 (Bt4) are accepted; any other value throws
     * IllegalArgumentException.
     */
    public static MatchFinder create(int dictSize, int extraSizeBefore, int extraSizeAfter, int niceLen, int matchLenMax, int type, int bytesPerCycle, XzCheck hardResVal) {
        switch (type) {
            case 4:
                return new Hc4(dictSize, extraSizeBefore, extraSizeAfter, niceLen, matchLenMax, bytesPerCycle, hardResVal);
            case 20:
                return new Bt4(dictSize, extraSizeBefore, extraSizeAfter, niceLen, matchLenMax, bytesPerCycle, hardResVal);

            default:
                throw new IllegalArgumentException();
        }
    }

    public int readPos;
    public int readLimit;
    public boolean finishing;
    public int writePos;
    public int pendingSize;
    public final byte[] buf;

    /**
     * Subtracts addValue from the first length entries, clamping any entry at or below it to 0;
     * e.g. [5, 20] with addValue 10 becomes [0, 10].
     */
    public static void normalize(int[] items, int length, int addValue) {
        for (int i = 0; i < length; ++i) {
            if (items[i] <= addValue) {
                items[i] = 0;
            } else {
                items[i] -= addValue;
            }
        }
    }

    public final int keepSizeBefore;
    public final int keepSizeAfter;
    public final int matchLenMax;
    public final int niceLen;

    public MatchFinder(int dictSize, int extraSizeBefore, int extraSizeAfter, int niceLen, int matchLenMax, XzCheck hardResVal) {
        // readPos at -1 makes isStarted false and the first skip lands on 0; readLimit at -1 keeps
        // applyPending idle until input arrives.
        readPos = -1;
        readLimit = -1;
        finishing = false;
        writePos = 0;
        pendingSize = 0;

        int before = extraSizeBefore + dictSize;
        int after = extraSizeAfter + matchLenMax;

        // With dictSize 1048576, matchLenMax 273 and both extras 0 the last term is min(786432,
        // 536870912) = 786432, giving 1048576 + 273 + 786432 = 1835281 bytes.
        int bufferSize = before + after + Math.min(dictSize / 2 + 262144, 536870912);
        this.bufSize = bufferSize;

        // hardResVal is only null-checked here, not stored.
        Objects.requireNonNull(hardResVal);
        this.buf = new byte[bufferSize];

        this.keepSizeBefore = before;
        this.keepSizeAfter = after;
        this.matchLenMax = matchLenMax;
        this.niceLen = niceLen;
    }

    public int available() {
        return writePos - readPos;
    }

    public int getByte(int distance) {
        return buf[readPos - distance] & 0xFF;
    }

    public int getByteAt(int readAheadAmount, int miscDistance) {
        return buf[readPos + readAheadAmount - miscDistance] & 0xFF;
    }

    /**
     * Counts equal bytes, up to lenLimit, between readPos and the position distance + 1 earlier;
     * distance 0 compares against the immediately preceding byte.
     */
    public int getMatchLen(int distance, int lenLimit) {
        int backPos = readPos - distance - 1;

        int len = 0;

        while (len < lenLimit) {
            if (buf[readPos + len] != buf[backPos + len]) {
                break;
            }

            ++len;
        }

        return len;
    }

    public int getMatchLenAt(int readAheadAmount, int distance, int lenLimit) {
        int off = readPos + readAheadAmount;
        int backPos = off - distance - 1;
        int len = 0;

        while (len < lenLimit) {
            if (buf[off + len] != buf[backPos + len]) {
                break;
            }

            ++len;
        }

        return len;
    }

    public abstract PriceCoder getPriceCoder();

    public boolean isStarted() {
        return readPos != -1;
    }

    public final int bufSize;

    public int readInput(byte[] input, int offset, int length) {
        if (readPos >= bufSize - keepSizeAfter) {
            // shift the kept window to the start of the buffer, 16-byte aligned
            int moveOff = readPos + 1 - keepSizeBefore & -16;

            int moveSize = writePos - moveOff;
            System.arraycopy(buf, moveOff, buf, 0, moveSize);

            readPos -= moveOff;
            readLimit -= moveOff;
            writePos -= moveOff;
        }

        int freeSpace = bufSize - writePos;
        // Input that does not fit is not buffered; the return value tells the caller how many
        // bytes were taken, so the rest must be passed again.
        if (length > freeSpace) {
            length = freeSpace;
        }

        System.arraycopy(input, offset, buf, writePos, length);
        writePos += length;

        // readLimit trails writePos by keepSizeAfter, so every position up to it has matchLenMax
        // plus extraSizeAfter bytes available after it.
        if (writePos >= keepSizeAfter) {
            readLimit = writePos - keepSizeAfter;
        }

        applyPending();

        return length;
    }

    public final void applyPending() {
        // Runs only once readLimit has passed readPos; rewinds readPos by the pending count and
        // hands that count to onSkipped after clearing pendingSize.
        if (pendingSize > 0 && readPos < readLimit) {
            readPos -= pendingSize;
            int pendSize = pendingSize;
            pendingSize = 0;
            onSkipped(pendSize);
        }
    }

    public abstract void setup(XzCheck hardResVal);

    public abstract void onSkipped(int iter);

    /**
     * Advances readPos and returns the bytes left after it; with fewer than offset left, and
     * either fewer than value left or not finishing, the step is counted as pending and 0 is
     * returned. E.g. offset 273, value 4, 100 left: 0 when not finishing, 100 when finishing.
     */
    public int skip(int offset, int value) {
        ++readPos;
        int dist = writePos - readPos;

        if (dist < offset && (dist < value || !finishing)) {
            ++pendingSize;
            dist = 0;
        }

        return dist;
    }
}
