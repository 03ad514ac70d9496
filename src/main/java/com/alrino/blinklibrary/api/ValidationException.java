/*
 * A checked exception that carries only a message, with no cause.
 */
package com.alrino.blinklibrary.api;

public class ValidationException extends Exception {
    public ValidationException(String message) {
        super(message);
    }
}
