package com.alrino.blinklibrary.api;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Derives a root key from three key parts and a salt with PBKDF2 (HMAC-SHA256, or HMAC-SHA1 on
 * old systems).
 */
public final class KeyDerivation {
    public static final int ITERATIONS = 10000;

    public static byte[] deriveKey(String part1, String part2, String part3, byte[] salt, int keyLength, boolean sha256) {
        char[] password = (part1 + part2 + part3).toCharArray();
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance(sha256 ? "PBKDF2WithHmacSHA256" : "PBKDF2WithHmacSHA1");
            // keyLength is in bytes while PBEKeySpec takes bits, hence times 8: 32 gives 256 bits.
            return factory.generateSecret(new PBEKeySpec(password, salt, ITERATIONS, keyLength * 8)).getEncoded();
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Logger2.e("KeyDerivation", "derive key failed: " + e.getMessage());
            // On failure an empty array comes back instead of an exception; callers must check its
            // length.
            return new byte[0];
        }
    }
}
