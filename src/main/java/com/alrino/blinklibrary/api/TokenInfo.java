/*
 * Immutable pair of an access token string and its expiry time, exposed through plain getters.
 */
package com.alrino.blinklibrary.api;

public class TokenInfo {
    public final String token;
    public final long expireTime;

    public TokenInfo(String token, long expireTime) {
        this.token = token;
        this.expireTime = expireTime;
    }

    public String getToken() {
        return token;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
