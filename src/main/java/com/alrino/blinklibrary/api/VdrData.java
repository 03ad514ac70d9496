package com.alrino.blinklibrary.api;

/**
 * One vehicle dead-reckoning sample: speed and heading at a time.
 */
public class VdrData {
    /**
     * Each field is zero until it is filled in.
     */
    public long time;
    public float speed;
    public float bearing;
}
