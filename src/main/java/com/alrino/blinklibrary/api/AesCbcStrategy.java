package com.alrino.blinklibrary.api;

/**
 * Scan model 2: the scan whose results are kept AES-CBC encrypted.
 */
public class AesCbcStrategy {
    /**
     * Fixed at construction and never replaced.
     */
    public final MarkerInterface marker;

    public AesCbcStrategy(MarkerInterface marker) {
        this.marker = marker;
    }
}
