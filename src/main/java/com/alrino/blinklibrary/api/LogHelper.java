package com.alrino.blinklibrary.api;

import org.apache.commons.compress.harmony.pack200.PackingUtils;

/**
 * Helper class for packing operation logging
 */

public final class LogHelper {

    /**
     * Appends a message with specified number information and logs it.
     *
     * @param builder    StringBuilder to construct the message
     * @param firstNumber First number to include in the message
     * @param message     Message text to append after first number
     * @param secondNumber    Second number to include in the message
     * @param extra     Additional text to append after second number
     */
    public static void appendAndLog(StringBuilder builder, int firstNumber, String message, int secondNumber, String extra) {
        // No separators are inserted, so the caller must include spacing in message and extra; for
        // example, 3, " of ", 5, " done" gives "3 of 5 done".
        builder.append(firstNumber);
        builder.append(message).append(secondNumber).append(extra);
        PackingUtils.log(builder.toString());
    }

}
