/*
 * Adds only a distinct type to AgcApiException; message and code pass through unchanged.
 */
package com.alrino.blinklibrary.api;

public class AgcRequestException extends AgcApiException {
    public AgcRequestException(String message, int code) {
        super(message, code);
    }
}
