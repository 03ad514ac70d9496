package com.alrino.blinklibrary.api;

import org.tukaani.xz.ArrayCache;

/**
 * Buffer cache handed to the XZ encoders and filters (org.tukaani.xz ArrayCache).
 */
public class ChecksumCalculator extends ArrayCache {
    /**
     * One shared cache for every coder that is handed it.
     */
    public static final ChecksumCalculator INSTANCE = new ChecksumCalculator();
}
