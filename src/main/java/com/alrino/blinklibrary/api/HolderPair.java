/*
 * Mutable pair that keeps two Holder references together as first and second.
 */
package com.alrino.blinklibrary.api;

public class HolderPair {
    public Holder first;
    public Holder second;

    public HolderPair(Holder first, Holder second) {
        this.first = first;
        this.second = second;
    }
}
