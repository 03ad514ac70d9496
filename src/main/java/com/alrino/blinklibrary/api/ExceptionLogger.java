package com.alrino.blinklibrary.api;

public final class ExceptionLogger {
    /** Logs the message with the exception's class and message appended. */
    public static void log(Exception e, StringBuilder message, String tag) {
        // append changes the caller's builder, which keeps the suffix after this call.
        Logger2.logError(tag, message.append(": ").append(e).toString());
    }
}
