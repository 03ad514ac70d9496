package com.alrino.blinklibrary.api;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM with a 128-bit tag. A record is its 12-byte IV followed by the cipher text.
 */
public final class AesGcmUtil {
    public static GCMParameterSpec createGcmSpec(byte[] iv) {
        return new GCMParameterSpec(128, iv);
    }

    /** The plain bytes of a record, or an empty array when it is too short, forged or the key is wrong. */
    public static byte[] decrypt(byte[] record, byte[] key) {
        // A record of 12 bytes or fewer has no room for cipher text or tag, so it is refused
        // without trying.
        if (record == null || key == null || record.length <= 12) {
            return new byte[0];
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The first 12 bytes are the IV; the cipher text with its 16-byte tag follows.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), createGcmSpec(Arrays.copyOf(record, 12)));
            return cipher.doFinal(record, 12, record.length - 12);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Logger2.logError("CipherUtil", "GCM decrypt data error" + e.getMessage());
            return new byte[0];
        }
    }
}
