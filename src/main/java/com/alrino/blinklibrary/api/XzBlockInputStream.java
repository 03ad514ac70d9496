/*
 * Decodes a single XZ stream by handing every read, available and close call to a
 * SingleXZInputStream built once in the constructor. A format error while the decoder reads the
 * stream header becomes InvalidStreamException; other I/O errors pass through unchanged.
 */
package com.alrino.blinklibrary.api;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;

import org.tukaani.xz.SingleXZInputStream;
import org.tukaani.xz.XZFormatException;

/**
 * Decodes one XZ stream (org.tukaani.xz SingleXZInputStream); reads nothing past its footer.
 */
public class XzBlockInputStream extends InputStream {
    private final SingleXZInputStream in;

    /**
     * memoryLimit is in KiB as the xz library defines it, with -1 meaning no limit; verifyCheck
     * decides whether the stream's integrity check is verified.
     */
    public XzBlockInputStream(InputStream in, int memoryLimit, boolean verifyCheck, XzCheck cache)
            throws IOException {
        this.in = open(in, memoryLimit, verifyCheck, cache);
    }

    /** For a stream whose 12 header bytes were already read into streamHeader. */
    public XzBlockInputStream(InputStream in, int memoryLimit, boolean verifyCheck, byte[] streamHeader,
                              XzCheck cache) throws IOException {
        // The saved header is replayed ahead of the remaining input, so the decoder still reads
        // the stream from its first byte.
        this.in = open(new SequenceInputStream(new ByteArrayInputStream(streamHeader), in),
                memoryLimit, verifyCheck, cache);
    }

    private static SingleXZInputStream open(InputStream in, int memoryLimit, boolean verifyCheck,
                                            XzCheck cache) throws IOException {
        try {
            return new SingleXZInputStream(in, memoryLimit, verifyCheck, cache);
        } catch (XZFormatException e) {
            throw new InvalidStreamException();
        }
    }

    @Override
    public int read() throws IOException {
        return in.read();
    }

    @Override
    public int read(byte[] buf, int off, int len) throws IOException {
        return in.read(buf, off, len);
    }

    @Override
    public int available() throws IOException {
        return in.available();
    }

    @Override
    public void close() throws IOException {
        in.close();
    }

    /**
     * With closeInput false the decoder is released but the wrapped input stays open, so bytes
     * after the footer remain readable.
     */
    public void close(boolean closeInput) throws IOException {
        in.close(closeInput);
    }
}
