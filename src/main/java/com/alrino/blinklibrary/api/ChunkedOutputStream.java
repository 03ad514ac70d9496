/*
 * Splits written bytes into blocks of up to 64 KiB and writes them to the wrapped compressor
 * stream. Each block has a marker byte (1 for the first block, 2 for later ones), a two-byte
 * length minus one, and then the data. finish writes any partial block, then a single 0 byte as
 * the end marker, then finishes the delegate. The first IOException is kept and rethrown by later
 * calls. Any write or flush after finishing throws StreamClosedException.
 */
package com.alrino.blinklibrary.api;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Objects;

public class ChunkedOutputStream extends CompressorStream {
    /**
     * 65536 bytes. The length is stored minus one, so a full block records 65535, which still fits
     * in writeShort's two bytes.
     */
    private static final int BLOCK_SIZE = 1 << 16;

    public CompressorStream delegate;
    public final DataOutputStream dataOut;
    public final byte buffer[];
    public int bufferedBytes = 0;
    public boolean firstBlock = true;
    public boolean finished = false;
    /**
     * Once set, write, flush and finishBlocks throw this error again and do not touch the
     * delegate. close still closes the delegate and then throws it.
     */
    public IOException ioError = null;
    /**
     * Reused scratch array that lets write(int) go through the same block logic without
     * allocating.
     */
    public final byte[] oneByte = new byte[1];
    public final ChecksumCalculator checksum;

    public ChunkedOutputStream(CompressorStream compressorStream, ChecksumCalculator checksumCalculator) {
        delegate = Objects.requireNonNull(compressorStream);
        dataOut = new DataOutputStream(compressorStream);
        checksum = checksumCalculator;
        Objects.requireNonNull(checksumCalculator);
        this.buffer = new byte[BLOCK_SIZE];
    }

    @Override
    public void finish() throws IOException {
        // A second finish does nothing. If finishBlocks fails, ioError is already set, so later
        // calls keep failing.
        if (!finished) {
            finishBlocks();

            try {
                delegate.finish();
            } catch (IOException e) {
                this.ioError = e;
                throw e;
            }
        }
    }

    /**
     * Example: 10 buffered bytes as the first block are written as 1, 9, then the 10 data bytes.
     * The callers shown write only when the buffer is non-empty, so the stored length stays
     * between 0 and 65535.
     */
    public final void writeBlock() throws IOException {
        dataOut.writeByte(firstBlock ? 1 : 2);
        dataOut.writeShort(bufferedBytes - 1);
        dataOut.write(buffer, 0, bufferedBytes);
        bufferedBytes = 0;
        firstBlock = false;
    }

    /**
     * finished becomes true only after the last block and the end marker are both written, so a
     * failure leaves the stream unfinished but holding ioError.
     */
    public final void finishBlocks() throws IOException {
        if (this.ioError != null) {
            throw this.ioError;
        }
        if (finished) {
            throw new StreamClosedException("Stream finished or closed");
        }
        try {
            if (bufferedBytes > 0) {
                writeBlock();
            }
            // Writes straight to the delegate, not through dataOut. The value 0 cannot be confused
            // with the block markers 1 and 2.
            delegate.write(0);
        } catch (IOException e) {
            ioError = e;
            throw e;
        }
        this.finished = true;
        Objects.requireNonNull(checksum);
    }

    @Override
    public void close() throws IOException {
        // Finishing errors are ignored here because they are already stored in ioError. The
        // delegate is closed once and then set to null, so a later close skips straight to
        // rethrowing any stored error.
        if (delegate != null) {
            if (!this.finished) {
                try {
                    finishBlocks();
                } catch (IOException e) {
                    // Ignore, io error already captured
                }
            }
            try {
                delegate.close();
            } catch (IOException e) {
                if (this.ioError == null) {
                    this.ioError = e;
                }
            }
            delegate = null;
        }
        if (this.ioError != null) {
            throw this.ioError;
        }
    }

    @Override
    public void flush() throws IOException {
        if (this.ioError != null) {
            throw this.ioError;
        }
        if (finished) {
            throw new StreamClosedException("Stream finished or closed");
        }
        try {
            // A flush sends the partial buffer as its own shorter block, so flushing often
            // produces more, smaller blocks.
            if (bufferedBytes > 0) {
                writeBlock();
            }
            delegate.flush();
        } catch (IOException e) {
            this.ioError = e;
            throw e;
        }
    }

    @Override
    public void write(int val) throws IOException {
        oneByte[0] = (byte) val;
        write(oneByte, 0, 1);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        // The check off + len < 0 catches int overflow when off and len are both large.
        if (off < 0 || len < 0 || off + len < 0 || off + len > b.length) {
            throw new IndexOutOfBoundsException();
        }
        if (this.ioError != null) {
            throw this.ioError;
        }
        if (finished) {
            throw new StreamClosedException("Stream finished or closed");
        }
        while (len > 0) {
            try {
                // Example: with 65000 bytes buffered and len 1000, 536 bytes fill the block and it
                // is written. The next pass copies the remaining 464 bytes into the emptied
                // buffer.
                final int consume = Math.min(BLOCK_SIZE - bufferedBytes, len);
                System.arraycopy(b, off, buffer, bufferedBytes, consume);
                len -= consume;
                off += consume;
                if ((bufferedBytes += consume) == BLOCK_SIZE) {
                    writeBlock();
                }
            } catch (IOException e) {
                this.ioError = e;
                throw e;
            }
        }
    }
}
