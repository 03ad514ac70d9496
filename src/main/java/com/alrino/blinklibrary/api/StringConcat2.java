package com.alrino.blinklibrary.api;

/**
 * Joins the parts in argument order, e.g. ("a", 1, "b", 2) gives "a1b2".
 */
public final class StringConcat2 {
    public static String concat(String prefix, int arg, String infix, int l) {
        return prefix + arg + infix + l;
    }
}
