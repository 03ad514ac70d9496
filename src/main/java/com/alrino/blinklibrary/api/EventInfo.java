package com.alrino.blinklibrary.api;

import com.google.gson.JsonArray;

/**
 * When an event was taken: wall-clock time and time since boot, in milliseconds.
 */
public class EventInfo {
    public final long timestamp;
    public final long elapsedRealtime;

    public EventInfo(long timestamp, long elapsedRealtime) {
        this.timestamp = timestamp;
        this.elapsedRealtime = elapsedRealtime;
    }

    /**
     * The order is fixed, timestamp first: timestamp 5000 and elapsedRealtime 1200 give [5000,
     * 1200].
     */
    public JsonArray toJsonArray() {
        JsonArray array = new JsonArray();
        array.add(timestamp);
        array.add(elapsedRealtime);
        return array;
    }
}
