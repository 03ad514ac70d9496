/*
 * Serializable, mutable holder for one long; toString returns its decimal digits.
 */
package com.alrino.blinklibrary.api;

import java.io.Serializable;

public final class LongValue implements Serializable {
    public long value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
