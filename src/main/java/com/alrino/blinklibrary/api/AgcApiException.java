package com.alrino.blinklibrary.api;

/**
 * A failed AGConnect call with its error code.
 */
public class AgcApiException extends Exception {
    /**
     * Kept beside the message and returned unchanged by getCode().
     */
    public final int code;

    public AgcApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getErrMsg() {
        return getMessage();
    }
}
