/*
 * Supplies the auth token wrapped in a Task2, not as a plain value.
 */
package com.alrino.blinklibrary.api;

public interface AuthService {
    Task2<AuthToken> getTokens();
}
