/*
 * Holds one shared instance. parseToken wraps a raw string as an AuthToken whose expiration is
 * Long.MAX_VALUE, so it is never past due. update stamps the current wall-clock time, and
 * notifyChanged raises a counter by one on each call.
 */
package com.alrino.blinklibrary.api;

/**
 * The client token most recently handed to the SDK.
 */
public class TokenStore {
    public static final TokenStore instance = new TokenStore();

    public AuthToken token;
    public long updatedAt;
    public int version;

    public AuthToken parseToken(final String value) {
        return new AuthToken() {
            @Override
            public String getTokenString() {
                return value;
            }

            @Override
            public long getExpiration() {
                return Long.MAX_VALUE;
            }
        };
    }

    public void update() {
        updatedAt = System.currentTimeMillis();
    }

    public void notifyChanged() {
        version++;
    }
}
