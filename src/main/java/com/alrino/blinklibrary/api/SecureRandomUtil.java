/*
 * Fills a new array of the requested length with bytes from one shared SecureRandom instance.
 */
package com.alrino.blinklibrary.api;

import java.security.SecureRandom;

public final class SecureRandomUtil {
    public static final SecureRandom RANDOM = new SecureRandom();

    public static byte[] generateBytes(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}
