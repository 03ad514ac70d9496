package com.alrino.blinklibrary.api;

/**
 * Exception thrown to signal an invalid state.
 */
public final class InvalidStateException extends IllegalStateException {
    /**
     * Serial version UID
     */
    private static final long serialVersionUID = 1644750035281290266L;

    /**
     * Create a new instance of the receiver
     *
     * @param message the message to associate with the exception
     */
    public InvalidStateException(String message) {
        // As an IllegalStateException it is unchecked, and handlers for that type also catch it.
        super(message);
    }
}
