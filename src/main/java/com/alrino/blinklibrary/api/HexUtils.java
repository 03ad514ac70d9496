package com.alrino.blinklibrary.api;

public class HexUtils {

    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Converts the byte array to an HEX string.
     *
     * @param buf the byte array
     * @return the same bytes, expressed as hex numbers
     */
    public static String toHex(byte[] buf) {
        // Each byte becomes exactly two characters.
        StringBuilder result = new StringBuilder(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            // The mask is needed because shifting a negative byte keeps its sign bits: 0xFF
            // shifted gives -1, and masking gives 15, so it prints "FF".
            result.append(HEX_DIGITS[(buf[i] >> 4) & 0x0f]).append(HEX_DIGITS[buf[i] & 0x0f]);
        }
        return result.toString();
    }

    /**
     * Converts an HEX string to the byte array
     *
     * @param text An hexadecimal string
     * @return the byte array decoded
     * @throws IllegalArgumentException if the hex string has odd length or invalid formatting
     */
    public static byte[] fromHex(String text) {
        char[] chars = text.toCharArray();
        // Rejecting odd lengths here guarantees that chars[++i] below never runs past the end.
        if ((chars.length & 0x1) != 0)
            throw new IllegalArgumentException("Odd number of characters.");
        byte[] result = new byte[chars.length >> 1];
        int idxResult = 0;
        for (int i = 0; i < chars.length; i++) {
            int upper = Character.digit(chars[i], 16);
            if (upper == -1) throw new IllegalArgumentException("Illegal hexadecimal character at index " + i);
            // This advances i to the second character of the pair, so the loop consumes two
            // characters per pass.
            int lower = Character.digit(chars[++i], 16);
            if (lower == -1) throw new IllegalArgumentException("Illegal hexadecimal character at index " + i);
            // "7F" gives 127, and "ff" gives (byte) -1; Character.digit accepts both letter cases.
            result[idxResult++] = (byte) (((upper << 4) | lower) & 0xff);
        }
        return result;
    }
}
