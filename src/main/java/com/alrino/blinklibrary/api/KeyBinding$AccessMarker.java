package com.alrino.blinklibrary.api;

/**
 * Marks a constructor call that comes from inside the library (Kotlin's DefaultConstructorMarker);
 * always passed as null.
 */
public final class KeyBinding$AccessMarker {
    /**
     * Private and never built, so the only value that can be passed is null.
     */
    private KeyBinding$AccessMarker() {
    }
}
