/*
 * Keys each DataRecord by its type field for use in a KeyedIndex.
 */
package com.alrino.blinklibrary.api;

public class StringKeyFunction implements KeyedIndex.KeyFunction<String> {
    @Override
    public String keyOf(DataRecord record) {
        return record.type;
    }
}
