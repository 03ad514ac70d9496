package com.alrino.blinklibrary.api;

/**
 * The integrity check of XZ blocks; length is its size in bytes.
 */
public abstract class CrcCalculator {
    /**
     * Size of the check in bytes; CRC64 is 8.
     */
    public int length;
    public String algorithm;

    public abstract void update(byte[] b, int off, int len);

    /** Returns the check of the bytes so far and starts over. */
    public abstract byte[] finishBytes();

    /** Check type 4 is CRC64, the only one written here. */
    public static CrcCalculator create(int checkType) throws CoderException {
        // XZ check ids are 0 none, 1 CRC32, 4 CRC64 and 10 SHA-256; every id but 4 throws here.
        if (checkType == 4) {
            return new Crc64Checksum();
        }
        throw new CoderException("Unsupported check type: " + checkType);
    }
}
