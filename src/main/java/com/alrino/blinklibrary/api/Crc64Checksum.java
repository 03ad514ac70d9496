/*
 * Computes a 64-bit CRC with a reflected, byte-at-a-time lookup table. update folds bytes into the
 * running crc, and finishBytes returns the inverted value as 8 bytes and then resets.
 */
package com.alrino.blinklibrary.api;

public class Crc64Checksum extends CrcCalculator {
    public static final long[] CRC64_TABLE = new long[256];

    static {
        // Each entry is its index shifted right eight times, XORing the constant whenever a 1 bit
        // drops out, so entry 0 stays 0.
        for (int i = 0; i < CRC64_TABLE.length; i++) {
            long v = i;
            for (int j = 0; j < 8; j++) {
                long bit = v & 1;
                v >>>= 1;
                if (bit == 1) {
                    v ^= 0xC96C5795D7870F42L;
                }
            }
            CRC64_TABLE[i] = v;
        }
    }

    public long crc = 0xFFFFFFFFFFFFFFFFL;

    public Crc64Checksum() {
        length = 8;
        algorithm = "CRC64";
    }

    @Override
    public byte[] finishBytes() {
        final long inverseCrc = ~crc;
        // The reset comes before the return, so the same object can checksum another message
        // without further setup.
        crc = 0xFFFFFFFFFFFFFFFFL;
        byte crc64[] = new byte[8];

        for (int i = 0; i < 8; i++) {
            // Least significant byte first: crc64[0] holds bits 0 to 7 of the inverted value.
            crc64[i] = (byte)(inverseCrc >> (i * 8));
        }
        return crc64;
    }

    @Override
    public void update(byte[] b, int off, int len) {
        int end = off + len;
        for (int i = off; i < end; i++) {
            // The low byte of crc XOR the input byte selects the table entry; len 0 leaves crc
            // unchanged.
            crc = CRC64_TABLE[(b[i] ^ (int)crc) & 0xFF] ^ (crc >>> 8);
        }
    }
}
