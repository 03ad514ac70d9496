package com.alrino.blinklibrary.api;

/**
 * Produces a signature as a byte array.
 */
public interface Signer {
  /** Generates the signature bytes. */
  byte[] sign() throws SigningException;
}
