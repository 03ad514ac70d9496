/*
 * Appends a long in decimal to a tag, so ("id", 42) gives "id42".
 */
package com.alrino.blinklibrary.api;

public final class LongJoiner {

    public static String joinLong(String tag, long instanceId) {
        String id =  tag + instanceId;
        return id;
    }
}
