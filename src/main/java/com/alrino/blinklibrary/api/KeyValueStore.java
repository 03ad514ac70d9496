package com.alrino.blinklibrary.api;

/**
 * @param <K> the key type
 * @param <T> the stored type
 */
public interface KeyValueStore<K, T> {

    /**
     * storeValue/fetchValue and put/get are separate pairs. This interface does not say whether
     * they share entries.
     */
    void storeValue(K key, T cachedResponse);

    T fetchValue(K key);

    void clear();

    void trimTo(int size);

    boolean replaceValue(K key, T cachedResponse);

    T get(K key);

    void removeAll(Iterable<K> objects);

    void lock();

    void put(K key, T value);

    void remove(K key);

    void unlock();
}
