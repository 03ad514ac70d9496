package com.alrino.blinklibrary.api;

import java.io.IOException;
import java.util.Objects;

/**
 * Ring buffer for LZ77 output. Bytes from readPos up to writePos are decoded output not yet
 * drained, and all bytes below validLength may be referenced as history.
 */
public final class LzWindow {
    
    public final byte[] window;
    public final int windowSize;
    
    public int readPos = 0; // Read position for draining output
    public int writePos = 0; // Current position in the window
    public int validLength = 0; // Valid length of the window
    public int writeLimit = 0; // Limit of the window
    public int pendingCopy = 0; // Pending copy operation
    public int lastDistance = 0; // Last copy distance
    
    /**
     * Creates a new LZ77 window manager.
     *
     * @param windowSize Size of the sliding window
     * @param initialDictionary Optional initial dictionary
     */
    public LzWindow(int windowSize, byte[] initialDictionary, ChecksumCalculator checksumCalculator) {
        this.windowSize = windowSize;
        Objects.requireNonNull(checksumCalculator);
        this.window = new byte[windowSize];
        
        // Copy initial dictionary if provided
        if (initialDictionary != null) {
            // A dictionary longer than the window keeps only its tail. For example, a 100-byte
            // dictionary with a 64-byte window copies bytes 36 to 99.
            int dictLen = Math.min(initialDictionary.length, windowSize);
            writePos = dictLen;
            validLength = dictLen;
            // The dictionary counts as history only, so it is never drained as output.
            readPos = dictLen;
            System.arraycopy(initialDictionary, initialDictionary.length - dictLen, window, 0, dictLen);
        }
    }
    
    /**
     * Drains the output buffer.
     *
     * @param dest Destination buffer
     * @param destOffset Destination offset
     * @return Number of bytes copied
     */
    public int drainTo(byte[] dest, int destOffset) {
        // This is computed before the wrap reset, so the bytes up to the window end are still
        // counted.
        int bytesToCopy = writePos - readPos;
        
        // Handle wrap-around
        if (writePos == windowSize) {
            // Writing restarts at 0 after a full window, and the assignment to readPos below
            // follows it there.
            writePos = 0;
        }
        
        System.arraycopy(window, readPos, dest, destOffset, bytesToCopy);
        readPos = writePos;
        
        return bytesToCopy;
    }
    
    /**
     * Implements LZ77 back-reference copying. At most up to the write limit is
     * copied; the remaining length and the distance are stored in
     * pendingCopy and lastDistance.
     *
     * @param distance Distance to look back, counted from zero
     * @param length Length of data to copy
     */
    public void copyFromHistory(int distance, int length) throws IOException {
        // Validate distance
        if (distance < 0 || distance >= validLength) {
            throw new CorruptDataException();
        }
        
        // Calculate how much we can copy in this call
        int available = writeLimit - writePos;
        // Only as much as fits below writeLimit is copied now. The rest stays in pendingCopy for a
        // later call.
        int toCopy = Math.min(available, length);
        
        // Save state for potential suspension
        pendingCopy = length - toCopy;
        lastDistance = distance;
        
        // Calculate source position with wrap-around
        int sourcePos = writePos - distance - 1;
        // Distance 0 means the byte just written. With writePos 2, distance 5 and windowSize 64,
        // the source wraps to -4 + 64 = 60.
        if (distance >= writePos) {
            sourcePos += windowSize;
        }
        
        // Copy from history (source and destination may overlap); always copies at least one byte
        do {
            window[writePos] = window[sourcePos];
            writePos++;
            sourcePos++;
            
            // Wrap-around
            if (sourcePos == windowSize) {
                sourcePos = 0;
            }
        } while (--toCopy > 0);
        
        // Update valid length
        if (validLength < writePos) {
            validLength = writePos;
        }
    }
    
}
