/*
 * Compiles regular expressions on demand and reuses them from a bounded least-recently-used map,
 * locking on the cache object around each map access.
 */
package com.alrino.blinklibrary.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class PatternCache {
    public LruCache<String, Pattern> cache;

    public PatternCache(int maxCacheSize) {
        cache = new LruCache<>(maxCacheSize);
    }

    public Pattern getPattern(String patternString) {
        Pattern pattern;
        synchronized (cache) {
            pattern = cache.entries.get(patternString);
        }

        // Compilation runs outside the lock, so concurrent misses on one string may each compile
        // it, and the later put replaces the entry.
        if (pattern == null) {
            pattern = Pattern.compile(patternString);
            synchronized (cache) {
                cache.entries.put(patternString, pattern);
            }
        }

        return pattern;
    }

    public static class LruCache<K, V> {
        public LinkedHashMap<K, V> entries;
        public int maxSize;

        public LruCache(int maxSize) {
            this.maxSize = maxSize;

            // Access order together with removeEldestEntry evicts the least recently used entry.
            // With maxSize 2: put a, put b, get a, put c drops b. Because get reorders entries,
            // reads also hold the lock.
            entries = new LinkedHashMap<K, V>(
                    ErrorPlugins.expectedHashCapacity(maxSize),
                    0.75f, true){
                @Override
                public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                    return size() > LruCache.this.maxSize;
                }
            };

        }
    }
}
