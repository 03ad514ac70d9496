/*
 * Key function that indexes data records by their integer id.
 */
package com.alrino.blinklibrary.api;

public class IntKeyFunction implements KeyedIndex.KeyFunction<Integer> {
    @Override
    public Integer keyOf(DataRecord record) {
        return record.id;
    }
}
