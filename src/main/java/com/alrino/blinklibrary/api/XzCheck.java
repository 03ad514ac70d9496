package com.alrino.blinklibrary.api;

import org.tukaani.xz.ArrayCache;

/**
 * Buffer cache handed to the XZ decoders (org.tukaani.xz ArrayCache); DEFAULT allocates fresh arrays.
 */
public class XzCheck extends ArrayCache {
    /**
     * Shared by all decoders. It adds nothing to ArrayCache.
     */
    public static final XzCheck DEFAULT = new XzCheck();
}
