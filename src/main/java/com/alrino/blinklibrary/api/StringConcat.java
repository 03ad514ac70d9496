/*
 * Joins string and int pieces in order, so ("a", 1, "b", 2) gives "a1b2". The second form presizes
 * its StringBuilder with the given length.
 */
package com.alrino.blinklibrary.api;

public final class StringConcat {
    public static String concat(String prefix, int arg, String infix, int l) {
        return prefix + arg + infix + l;
    }

    public static String concat(
            int length,
            String arg0,
            int arg1,
            String arg2,
            int arg3) {
        return new StringBuilder(length).append(arg0).append(arg1).append(arg2).append(arg3).toString();
    }
}
