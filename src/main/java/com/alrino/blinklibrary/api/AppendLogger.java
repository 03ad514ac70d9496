/*
 * Appends a number to the caller's builder, then logs the builder's entire contents, earlier text
 * included, under the given tag.
 */
package com.alrino.blinklibrary.api;

public final class AppendLogger {
    public static void appendWithLog(StringBuilder stringBuilder, int inum, String tag) {
        stringBuilder.append(inum);
        LogUtil.debug(tag, stringBuilder.toString());
    }
}
