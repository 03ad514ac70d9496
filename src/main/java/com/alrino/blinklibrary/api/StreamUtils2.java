package com.alrino.blinklibrary.api;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.CRC32;

public final class StreamUtils2 {
    /**
     * Writes the CRC32 of all of buf, little-endian, as the XZ headers, footers and index need.
     */
    public static void writeFully(OutputStream out, byte[] buf) throws IOException {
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
