/*
 * Returns a new StringBuilder that already holds str; a null str appends the text "null".
 */
package com.alrino.blinklibrary.api;

public final class StringBuilderKt
{

    public static StringBuilder createBuilder(String str) {
        return new StringBuilder().append(str);
    }
}
