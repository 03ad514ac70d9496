/*
 * Holds DEFAULT, one shared LogSink instance with no added behaviour.
 */
package com.alrino.blinklibrary.api;

public final class LogSinks {
    public static final LogSink DEFAULT = new LogSink() {
    };
}
