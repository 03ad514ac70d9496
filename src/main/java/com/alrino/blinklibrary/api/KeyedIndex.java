package com.alrino.blinklibrary.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Records kept by the key its function gives each one.
 */
public class KeyedIndex<K> {
    public interface KeyFunction<K> {
        K keyOf(DataRecord record);
    }

    public final KeyFunction<K> keyFunction;
    /**
     * A HashMap, so it holds one record per key; a second record with the same key replaces the
     * first.
     */
    public final Map<K, DataRecord> entries = new HashMap<>();

    public KeyedIndex(KeyFunction<K> keyFunction) {
        this.keyFunction = keyFunction;
    }
}
