package com.alrino.blinklibrary.api;

/**
 * Base of the filter coders; flags are the coder's options bits.
 */
public abstract class FilterCoder {
    public final int flags;

    public FilterCoder(int flags) {
        // Fixed at construction; subclasses read the option bits but cannot change them.
        this.flags = flags;
    }
}
