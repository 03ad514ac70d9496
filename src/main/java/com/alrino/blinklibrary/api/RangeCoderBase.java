package com.alrino.blinklibrary.api;

/**
 * Base of the LZMA range coders; kind names the coder variant.
 */
public abstract class RangeCoderBase {
    public final int kind;

    /**
     * kind is fixed at construction and never changes afterwards.
     */
    public RangeCoderBase(int kind) {
        this.kind = kind;
    }
}
