package com.alrino.blinklibrary.api;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.CRC32;

/**
 * Helpers that write to an OutputStream.
 */
public final class StreamUtils {
    /**
     * Writes all of buffer, then returns a new builder seeded with content; a failed write throws
     * before any builder exists.
     */
    public static StringBuilder writeAndAppend(OutputStream outputStream, byte[] buffer, String content) throws IOException {
        outputStream.write(buffer);
        return new StringBuilder().append(content);
    }

    /**
     * Writes the CRC32 of all of buf, little-endian, as the XZ headers, footers and index need.
     */
    public static void writeCrc32(OutputStream out, byte[] buf) throws IOException {
        CRC32 crc32 = new CRC32();
        crc32.update(buf);
        writeLittleEndian(out, crc32.getValue());
    }

    public static void writeLittleEndian(OutputStream out, long value) throws IOException {
        for (int i = 0; i < 4; ++i) {
            out.write((byte) (value >>> (i * 8)));
        }
    }
}
