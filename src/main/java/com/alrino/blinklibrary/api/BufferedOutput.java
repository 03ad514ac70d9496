/*
 * Output stream that runs written bytes through a BufferTransform and forwards them to another
 * CompressorStream. Bytes collect in a 4096-byte buffer. After each chunk, convert reports how
 * many leading bytes are done; those are written out and the rest wait for more input. finish or
 * close writes the leftover bytes as they are and marks the stream finished, and later writes are
 * refused. The first downstream IOException is stored and rethrown by every later call.
 */
package com.alrino.blinklibrary.api;

import java.io.IOException;
import java.util.Objects;

public class BufferedOutput extends CompressorStream {
    public final BufferTransform encoder;
    public boolean finished;
    /**
     * Unconverted bytes live in buffer[bufferOffset, bufferOffset + bufferLength), and that region
     * never runs past index 4096.
     */
    public final byte[] buffer = new byte[4096];
    public int bufferOffset = 0;
    public int bufferLength = 0;
    public IOException pendingError = null;
    public final byte[] singleByte = new byte[1];
    public CompressorStream out;

    public BufferedOutput(CompressorStream compressorStream, BufferTransform bufferTransform) {
        Objects.requireNonNull(compressorStream);
        this.finished = false;
        this.out = compressorStream;
        this.encoder = bufferTransform;
    }

    @Override // com.alrino.blinklibrary.api.CompressorStream
    public void finish() throws IOException {
        if (this.finished) {
            return;
        }
        // writePending sets finished only after the leftover bytes reach the stream. If it throws,
        // the early return above does not fire, and a retry rethrows the stored error.
        writePending();
        try {
            this.out.finish();
        } catch (IOException e) {
            this.pendingError = e;
            throw e;
        }
    }

    public final void writePending() throws IOException {
        IOException iOException = this.pendingError;
        if (iOException != null) {
            throw iOException;
        }
        try {
            byte[] bArr = this.buffer;
            int i = this.bufferOffset;
            this.out.write(bArr, i, this.bufferLength);
            this.finished = true;
        } catch (IOException e) {
            this.pendingError = e;
            throw e;
        }
    }

    @Override // com.alrino.blinklibrary.api.CompressorStream, java.io.OutputStream, java.io.Closeable, java.lang.AutoCloseable
    public void close() throws IOException {
        if (this.out != null) {
            // Leftover bytes are written best effort here; a failure is already stored in
            // pendingError by writePending, so it is still thrown at the end, after the underlying
            // stream is closed.
            if (!this.finished) {
                try {
                    writePending();
                } catch (IOException unused) {
                }
            }
            try {
                this.out.close();
            } catch (IOException e) {
                IOException iOException = this.pendingError;
                // Keeps the earliest error, so a write failure is reported in place of a later
                // close failure.
                if (iOException == null) {
                    this.pendingError = e;
                }
            }
            this.out = null;
        }
        IOException iOException2 = this.pendingError;
        if (iOException2 != null) {
            throw iOException2;
        }
    }

    @Override // java.io.OutputStream, java.io.Flushable
    public void flush() throws IOException {
        throw new CoderException("Flushing is not supported");
    }

    @Override // com.alrino.blinklibrary.api.CompressorStream, java.io.OutputStream
    public void write(int i) throws IOException {
        byte[] bArr = this.singleByte;
        bArr[0] = (byte) i;
        write(bArr, 0, 1);
    }

    @Override // com.alrino.blinklibrary.api.CompressorStream, java.io.OutputStream
    public void write(byte[] bArr, int i, int i2) throws IOException {
        // i + i2 < 0 catches int overflow of the end index, which would otherwise slip past the
        // length check.
        if (i < 0 || i2 < 0 || i + i2 < 0 || i + i2 > bArr.length) {
            throw new IndexOutOfBoundsException();
        }
        IOException iOException = this.pendingError;
        if (iOException != null) {
            throw iOException;
        }
        if (this.finished) {
            throw new StreamClosedException("Stream finished or closed");
        }
        while (i2 > 0) {
            // Copies at most the free space after the data. For example, 5000 bytes into an empty
            // buffer takes 4096 first; if convert then reports 4090 done, 6 bytes stay, get moved
            // to the front, and the next pass takes the remaining 904.
            int min = Math.min(i2, 4096 - (this.bufferOffset + this.bufferLength));
            System.arraycopy(bArr, i, this.buffer, this.bufferOffset + this.bufferLength, min);
            i += min;
            i2 -= min;
            int i4 = this.bufferLength + min;
            this.bufferLength = i4;
            int transform = this.encoder.convert(this.buffer, this.bufferOffset, i4);
            this.bufferLength -= transform;
            try {
                this.out.write(this.buffer, this.bufferOffset, transform);
            } catch (IOException e) {
                this.pendingError = e;
                throw e;
            }
            this.bufferOffset += transform;
            // Once the data reaches the end of the buffer, the unconverted tail slides to index 0
            // so the next pass has room.
            if (this.bufferOffset + this.bufferLength == 4096) {
                byte[] bArr2 = this.buffer;
                System.arraycopy(bArr2, this.bufferOffset, bArr2, 0, this.bufferLength);
                this.bufferOffset = 0;
            }
        }
    }
}
