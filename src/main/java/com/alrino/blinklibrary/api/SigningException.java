/*
 * A checked exception that carries a message and no cause.
 */
package com.alrino.blinklibrary.api;

public class SigningException extends Exception {
    public SigningException(String message) {
        super(message);
    }
}
