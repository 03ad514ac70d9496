package com.alrino.blinklibrary.api;

/**
 * The magic bytes that open (header) and close (footer) an XZ stream.
 */
public final class StreamHeaders {
    /**
     * The XZ format requires these six bytes at the very start of a stream.
     */
    public static final byte[] HEADER = {(byte) 0xFD, '7', 'z', 'X', 'Z', 0x00};
    public static final byte[] FOOTER = {'Y', 'Z'};
}
