package com.alrino.blinklibrary.api;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads one or more concatenated XZ streams and sends read and available through the block stream
 * currently in use.
 */
public class XzInputStream extends InputStream {
    public InputStream inputStream;
    public final XzCheck options;
    public XzBlockInputStream blockStream;
    public boolean eof = false;
    public IOException exception = null;
    public final boolean concatenated;
    public final int memoryLimit;
    public final byte[] singleByte = new byte[1];

    public XzInputStream(InputStream inputStream, int memoryLimit) throws IOException {
        this.options = XzCheck.DEFAULT;
        this.inputStream = inputStream;
        this.memoryLimit = memoryLimit;
        // Always set to true, so stream padding and later streams are read after the first one.
        this.concatenated = true;
        blockStream = new XzBlockInputStream(inputStream, memoryLimit, true, options);
    }

    @Override
    public void close() throws IOException {
        if (inputStream != null) {
            if (blockStream != null) {
                // The false argument keeps the block stream from closing inputStream, which is
                // closed below.
                blockStream.close(false);
                blockStream = null;
            }
            try {
                inputStream.close();
            } finally {
                // A null inputStream is what marks this stream as closed, even when close throws.
                inputStream = null;
            }
        }
    }

    /**
     * Read the headers of the next Stream from the .xz file.
     */
    public final void readNextStream() throws IOException {

        DataInputStream inData = new DataInputStream(inputStream);
        byte[] streamHeaderBuf = new byte[12];

        // A clean end of input here, between streams, is a normal EOF.
        while (inData.read(streamHeaderBuf, 0, 1) != -1) {
            // Since we got at least one byte, the stream must not end
            // here. The following readFully calls must read all
            // requested bytes or throw an exception.
            inData.readFully(streamHeaderBuf, 1, 3);

            // Four zero bytes are stream padding
            if (streamHeaderBuf[0] == 0 && streamHeaderBuf[1] == 0
                    && streamHeaderBuf[2] == 0 && streamHeaderBuf[3] == 0) {
                continue;
            }

            // The XZ stream header is 12 bytes; 4 have been read, so 8 remain.
            inData.readFully(streamHeaderBuf, 4, 8);

            try {
                blockStream = new XzBlockInputStream(inputStream, memoryLimit,
                        concatenated, streamHeaderBuf, options);
                return;
            } catch (InvalidStreamException e) {
                // Bytes after a valid stream that are not a valid header are reported as a format
                // error.
                throw new XzFormatException("Garbage after a valid XZ Stream");
            }
        }

        eof = true;
    }

    @Override
    public int available() throws IOException {
        if (inputStream == null)
            throw new StreamClosedException("Stream closed");

        if (exception != null)
            throw exception;

        return blockStream == null ? 0 : blockStream.available();
    }

    @Override
    public int read() throws IOException {
        return read(singleByte, 0, 1) == -1
                ? -1 : singleByte[0] & 0xFF;
    }

    /**
     * {@inheritDoc}
     * <p>
     * XZ is an indexed format and thus there is no use for a marker.
     * This class inherits the default mark() and reset() methods
     * from the abstract class InputStream. Calling reset() will
     * always throw IOException, and thus no reason to call mark().
     *
     * @throws IOException
     */
    @Override
    public int read(byte[] buf, int off, int len) throws IOException {
        // The off + len < 0 check catches int overflow.
        if (off < 0 || len < 0 || off + len < 0 || off + len > buf.length)
            throw new IndexOutOfBoundsException();

        if (len == 0)
            return 0;

        if (inputStream == null)
            throw new StreamClosedException("Stream closed");

        if (exception != null)
            throw exception;

        if (eof)
            return -1;

        int size = 0;

        try {
            while (len > 0) {
                if (blockStream == null) {
                    readNextStream();
                    if (eof)
                        return size > 0 ? size : -1;
                }

                int ret = blockStream.read(buf, off, len);

                if (ret > 0) {
                    size += ret;
                    off += ret;
                    len -= ret;
                } else if (ret == -1) {
                    // A null block stream makes the next loop iteration read the next stream
                    // header.
                    blockStream = null;
                }
            }
        } catch (IOException e) {
            // The error is stored and thrown again on the next call, so bytes already read are
            // still returned first.
            exception = e;
            if (size == 0)
                throw e;
        }

        return size;
    }
}
