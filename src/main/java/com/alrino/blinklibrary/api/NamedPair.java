/*
 * Immutable pair of strings whose public final key and value are declared non-null.
 */
package com.alrino.blinklibrary.api;

import androidx.annotation.NonNull;

public class NamedPair {
    public final String key;
    public final String value;

    public NamedPair(@NonNull String key, @NonNull String value) {
        this.key = key;
        this.value = value;
    }
}
