/*
 * Exposes a token's string value and its expiration as a long.
 */
package com.alrino.blinklibrary.api;

public interface AuthToken {
  String getTokenString();
  long getExpiration();
}
