package com.alrino.blinklibrary.api;

public final class StringAppender2 {

    /**
     * Changes builder and returns all of its content, including text appended before this call.
     */
    public static String appendAndGet(StringBuilder builder, int valueIndex, String string) {
        builder.append(valueIndex);
        builder.append(string);
        String tpmsKey = builder.toString();
        return tpmsKey;
    }
}
