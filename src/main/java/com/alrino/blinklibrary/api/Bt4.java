package com.alrino.blinklibrary.api;

/**
 * The match finder of match finder type 20; it searches the same four-byte hash chains as Hc4.
 */
public class Bt4 extends Hc4 {
    /**
     * Passes every argument to Hc4 unchanged; the class adds only its own type.
     */
    public Bt4(int dictSize, int extraSizeBefore, int extraSizeAfter, int niceLen, int matchLenMax,
               int depthLimit, XzCheck cache) {
        super(dictSize, extraSizeBefore, extraSizeAfter, niceLen, matchLenMax, depthLimit, cache);
    }
}
