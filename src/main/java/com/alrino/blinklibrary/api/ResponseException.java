/*
 * Checked exception whose constructor keeps only the message.
 */
package com.alrino.blinklibrary.api;

public class ResponseException extends Exception {

    public ResponseException(String message, int createdHash) {
        super(message);
    }
}
