/*
 * Holds a single constant, DEFAULT, whose value is zero.
 */
package com.alrino.blinklibrary.api;

public final class ListenerConfig {
    public static final int DEFAULT = 0;
}
