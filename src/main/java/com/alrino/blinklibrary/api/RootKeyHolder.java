package com.alrino.blinklibrary.api;

import java.security.SecureRandom;

/**
 * A 16-byte AES root key, made at random once per holder.
 */
public class RootKeyHolder {
    public final byte[] key = new byte[16];

    public RootKeyHolder() {
        // Each new holder draws its own 16 random bytes.
        new SecureRandom().nextBytes(key);
    }

    public byte[] getKey() {
        return key;
    }
}
