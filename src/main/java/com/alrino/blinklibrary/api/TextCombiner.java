/*
 * Single-method interface that merges two strings into one, so a lambda can implement it.
 */
package com.alrino.blinklibrary.api;

public interface TextCombiner {

    String combine(String text1, String text2);
}
