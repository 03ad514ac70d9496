package com.alrino.blinklibrary.api;

import java.io.InputStream;

/**
 * Decodes the Delta filter (org.tukaani.xz DeltaInputStream).
 */
public class DeltaInputStream extends org.tukaani.xz.DeltaInputStream {
    public DeltaInputStream(InputStream in, int distance) {
        // The library rejects a distance outside 1 to 256.
        super(in, distance);
    }
}
