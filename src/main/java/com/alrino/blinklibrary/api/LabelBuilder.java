package com.alrino.blinklibrary.api;

/**
 * Provides methods to help build string representations.
 */
public final class LabelBuilder {

    /**
     * Appends a number followed by a suffix to the builder and returns the builder's text.
     */
    public static String appendLabel(
            StringBuilder label, long key, String value) {
        // The passed builder is modified in place, so the caller's builder keeps the appended
        // text.
        label.append(key);
        label.append(value);
        return label.toString();
    }
}
