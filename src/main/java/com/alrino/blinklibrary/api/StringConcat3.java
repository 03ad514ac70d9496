package com.alrino.blinklibrary.api;

public final class StringConcat3 {

    /**
     * length is only the builder's starting capacity; a wrong value does not change the result.
     */
    public static String concat(
            int length,
            String arg0,
            int arg1,
            String arg2,
            int arg3) {
        return new StringBuilder(length).append(arg0).append(arg1).append(arg2).append(arg3).toString();
    }
}
