package com.alrino.blinklibrary.api;

/**
 * A key operation could not be set up.
 */
public class KeyOperationException extends Exception {
}
