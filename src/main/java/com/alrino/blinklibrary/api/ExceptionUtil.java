package com.alrino.blinklibrary.api;

public final class ExceptionUtil {
    /** The message followed by the exception's class and message. */
    public static String appendMessage(Throwable e, String message) {
        // No separator is added: "failed" with an IOException "x" gives
        // "failedjava.io.IOException: x".
        return message + e;
    }
}
