/*
 * Accepts DataRecord objects one at a time through its single method.
 */
package com.alrino.blinklibrary.api;

public interface RecordSink {
    void store(DataRecord record);
}
