/*
 * Static helpers that append to a builder the caller owns. appendAndGet returns the whole
 * contents, so a builder holding "a" gives "a3x" for 3 and "x".
 */
package com.alrino.blinklibrary.api;

public final class StringAppender {

    public static void appendAll(StringBuilder sb, String prefix, String tok1, String tok2, String tok3) {
        sb.append(prefix);
        sb.append(tok1);
        sb.append(tok2);
        sb.append(tok3);
    }

    public static String appendAndGet(StringBuilder builder, int valueIndex, String string) {
        builder.append(valueIndex);
        builder.append(string);
        return builder.toString();
    }
}
