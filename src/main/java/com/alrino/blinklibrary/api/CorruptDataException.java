/*
 * Exception for corrupt compressed data, carrying either a default message or a caller-supplied
 * one, and typed as a StreamClosedException.
 */
package com.alrino.blinklibrary.api;

/**
 * Signals that compressed data is corrupt.
 */
public class CorruptDataException extends StreamClosedException {
    private static final long serialVersionUID = 3L;

    public CorruptDataException() {
        super("Compressed data is corrupt");
    }

    public CorruptDataException(String message) {
        super(message);
    }
}
