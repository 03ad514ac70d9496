/*
 * Holds a region code string. Five shared constants cover the CN, DE, RU and SG codes, and UNKNOWN
 * as a fallback.
 */
package com.alrino.blinklibrary.api;

/**
 * The data-centre region an app's collector URLs belong to.
 */
public class CollectorRegion {
    public static final CollectorRegion CHINA = new CollectorRegion("CN");
    public static final CollectorRegion GERMANY = new CollectorRegion("DE");
    public static final CollectorRegion RUSSIA = new CollectorRegion("RU");
    public static final CollectorRegion SINGAPORE = new CollectorRegion("SG");
    public static final CollectorRegion UNKNOWN = new CollectorRegion("UNKNOWN");

    public final String code;

    /**
     * The constructor is public, so other codes can be made. Instances compare by identity,
     * because equals is not overridden.
     */
    public CollectorRegion(String code) {
        this.code = code;
    }
}
