package com.alrino.blinklibrary.api;

/**
 * The matches a match finder found at one position: count pairs of length and distance - 1, by
 * rising length.
 */
public final class PriceCoder {
    public final int[] len;
    public final int[] dist;
    public int count = 0;

    /**
     * countMax is the most pairs one position can hold; count must stay at or below it.
     */
    public PriceCoder(int countMax) {
        len = new int[countMax];
        dist = new int[countMax];
    }
}
