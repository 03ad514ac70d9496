/*
 * Passes both constructor arguments unchanged to StateException and adds nothing.
 */
package com.alrino.blinklibrary.api;

public class TimedValue extends StateException {
    public TimedValue(long millisInFuture, String message) {
        super(millisInFuture, message);
    }
}
