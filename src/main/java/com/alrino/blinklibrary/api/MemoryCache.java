package com.alrino.blinklibrary.api;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Values kept in memory next to a preference store.
 */
public class MemoryCache extends ConcurrentHashMap<String, String> {
}
