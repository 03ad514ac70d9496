/*
 * A CollectorRegion built from a code string, adding nothing of its own.
 */
package com.alrino.blinklibrary.api;

public class Region extends CollectorRegion {
    public Region(String code) {
        super(code);
    }
}
