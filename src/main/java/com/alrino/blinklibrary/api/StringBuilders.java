/*
 * Builds a StringBuilder holding s0, then the decimal form of i0, then s2. For example, ("id=", 7,
 * ";") gives "id=7;", and a null string is appended as "null".
 */
package com.alrino.blinklibrary.api;

public final class StringBuilders
{
    public static StringBuilder concat(String s0, int i0, String s2)
    {
        StringBuilder sb = new StringBuilder();
        sb.append(s0);
        sb.append(i0);
        sb.append(s2);
        return sb;
    }
}
