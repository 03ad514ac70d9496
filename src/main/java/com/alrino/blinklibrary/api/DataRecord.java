package com.alrino.blinklibrary.api;

/**
 * A record routed by its type code ("001" records are kept by id, the rest by type).
 */
public class DataRecord {
    public int id;
    public String type;

    /**
     * Neither value is checked; a null type is stored as given.
     */
    public DataRecord(int id, String type) {
        this.id = id;
        this.type = type;
    }
}
