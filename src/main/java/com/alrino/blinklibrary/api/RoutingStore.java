/*
 * Record sink that sends each DataRecord to one of two keyed indexes: records whose string key is
 * "001" go to the integer-keyed index, all others to the string-keyed index under that string key.
 */
package com.alrino.blinklibrary.api;

public final class RoutingStore implements RecordSink {
    public final KeyedIndex<Integer> intStore;
    public final KeyedIndex<String> stringStore;

    public RoutingStore() {
        this.intStore = new KeyedIndex(new IntKeyFunction());
        this.stringStore = new KeyedIndex(new StringKeyFunction());
    }

    @Override
    public void store(DataRecord record) {
        // The string key is computed for this test and again for the put below.
        if (!this.stringStore.keyFunction.keyOf(record).equals("001")) {
            KeyedIndex store = this.stringStore;
            store.entries.put(store.keyFunction.keyOf(record), record);
        } else {
            KeyedIndex store = this.intStore;
            // Records routed here are keyed by IntKeyFunction rather than by their string key.
            store.entries.put(store.keyFunction.keyOf(record), record);
        }

    }
}
