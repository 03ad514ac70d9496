package com.alrino.blinklibrary.api;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;

/**
 * The XZ index: one record (unpadded size, uncompressed size) per block.
 */
public class BlockCounter {
    public final List<long[]> records;

    public BlockCounter(int initialCapacity) {
        records = new ArrayList<>(initialCapacity);
    }

    public void add(long unpaddedSize, long uncompressedSize) {
        records.add(new long[]{unpaddedSize, uncompressedSize});
    }

    /** The size of the index as written, padding and CRC32 included: a multiple of 4. */
    public long getCount() {
        // Covers the indicator byte, the record count and the CRC32. The records are added below
        // and the padding at the end.
        long size = 1 + sizeVli(records.size()) + 4;
        for (long[] record : records) {
            size += sizeVli(record[0]) + sizeVli(record[1]);
        }
        // Rounds up to 4. One record of sizes 200 and 100 takes 2 + 1 bytes: 1 + 1 + 4 + 3 = 9,
        // which becomes 12.
        return (size + 3) & ~3L;
    }

    public void writeTo(OutputStream out) throws IOException {
        CRC32 crc32 = new CRC32();
        CheckedOutputStream checked = new CheckedOutputStream(out, crc32);
        // The index indicator is a zero byte, which no block header size byte can be.
        checked.write(0x00);
        writeVli(checked, records.size());
        for (long[] record : records) {
            writeVli(checked, record[0]);
            writeVli(checked, record[1]);
        }
        // Padding is counted from the bytes before it, with the CRC32 left out.
        long unpadded = 1 + sizeVli(records.size());
        for (long[] record : records) {
            unpadded += sizeVli(record[0]) + sizeVli(record[1]);
        }
        // The pad bytes go through the checked stream, so the CRC covers them.
        for (long i = unpadded; (i & 3) != 0; ++i) {
            checked.write(0x00);
        }
        // Written to out rather than checked, so the CRC does not cover itself.
        StreamUtils.writeLittleEndian(out, crc32.getValue());
    }

    /** XZ variable-length integer: 7 bits a byte, low bits first, high bit set on all but the last. */
    public static void writeVli(OutputStream out, long num) throws IOException {
        // Example: 300 is written as 0xAC 0x02.
        while (num >= 0x80) {
            out.write((byte) (num | 0x80));
            num >>>= 7;
        }
        out.write((byte) num);
    }

    public static int sizeVli(long num) {
        int size = 0;
        // A do-while, so 0 still counts as one byte.
        do {
            ++size;
            num >>>= 7;
        } while (num != 0);
        return size;
    }
}
