package com.alrino.blinklibrary.api;

/**
 * Holds the session's access token, if one has been obtained.
 */
public class SessionManager {
    public static final SessionManager instance = new SessionManager();

    /**
     * volatile so that a token set on one thread is seen by readers on others. It is null until
     * set.
     */
    public volatile TokenInfo tokenInfo;

    public static SessionManager getInstance() {
        return instance;
    }

    public TokenInfo getTokenInfo() {
        return tokenInfo;
    }
}
