/*
 * Two operations, each combining a prefix and an infix into a string.
 */
package com.alrino.blinklibrary.api;

public interface StringOperation {
    String join(String prefix, String infix);

    String wrap(String prefix, String infix);
}
