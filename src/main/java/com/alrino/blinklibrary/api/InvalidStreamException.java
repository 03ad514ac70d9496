package com.alrino.blinklibrary.api;

/**
 * Thrown by XzBlockInputStream when a stream header is not a valid XZ header.
 */
public class InvalidStreamException extends XzFormatException {
    /**
     * Fixed serial version so serialized instances stay readable across builds.
     */
    private static final long serialVersionUID = 3L;
}
