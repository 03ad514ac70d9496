/*
 * Range-coder output sink that stores each emitted byte in a fixed array, so the encoded length is
 * simply position once finish has run.
 */
package com.alrino.blinklibrary.api;

import java.io.IOException;
import java.util.Objects;

public final class ByteArrayEncoder extends LzmaRangeEncoder
{
    public final byte[] buffer;
    public int position;


    public ByteArrayEncoder(int bufferSize, ChecksumCalculator checksumCalculator)
    {
        Objects.requireNonNull(checksumCalculator);
        this.buffer = new byte[bufferSize];
        // reset runs last so a fresh encoder starts from the same state as one being reused.
        reset();
    }

    // Flushes the pending range coder bytes and returns the number of bytes written.
    public int finish()
    {
        // Five shiftLow calls drain the coder's pending state through writeByte into buffer before
        // position is read.
        for(int i = 0; i < 5; i++)
        {
            try
            {
                shiftLow();
            }
            catch(IOException e)
            {
                throw new Error();
            }
        }

        return this.position;
    }


    public void reset()
    {
        this.low = 0L;
        // -1 sets every bit of range, the widest starting interval.
        this.range = -1;
        this.cache = 0;
        this.cacheSize = 1L;
        this.position = 0;
    }


    @Override
    public int notSupported()
    {
        // Projected size: bytes written so far, plus the pending cache bytes, plus four; for
        // example position 10 and cacheSize 1 give 15.
        return this.position + ((int) this.cacheSize) + 5 - 1;
    }


    @Override
    public void writeByte(int value)
    {
        byte[] buf = this.buffer;
        int pos = this.position;
        this.position = pos + 1;
        // There is no bounds check, so buffer must hold the whole output or this throws
        // ArrayIndexOutOfBoundsException.
        buf[pos] = (byte) value;
    }
}
