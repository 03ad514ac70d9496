/*
 * Concatenates three strings and two ints in argument order, with ints as decimal text.
 */
package com.alrino.blinklibrary.api;

public final class FieldJoiner {

    public static String joinFields(String sai1, int sai2, String s1, int i, String s) {
        String brand = sai1 + sai2 + s1 + i + s;
        return brand;
    }
}
