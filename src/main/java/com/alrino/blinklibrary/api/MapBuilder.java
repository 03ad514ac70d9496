package com.alrino.blinklibrary.api;

import java.util.HashMap;

/**
 * Builds a request body map from key, value pairs: of("number", n, "type", t).
 */
public class MapBuilder {

    /**
     * Keys sit at even indexes and values at odd ones, so an odd count throws on the last key. A
     * repeated key keeps its last value.
     */
    public static HashMap<String, String> of(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
