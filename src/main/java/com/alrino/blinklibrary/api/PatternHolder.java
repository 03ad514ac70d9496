/*
 * Immutable holder for one pattern string set at construction.
 */
package com.alrino.blinklibrary.api;

public class PatternHolder {
    public final String pattern;

    public PatternHolder(String pattern) {
        this.pattern = pattern;
    }
}
