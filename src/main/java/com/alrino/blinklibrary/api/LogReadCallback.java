/*
 * Receives each stored log line and its raw byte length from LogFileWriter.forEach.
 */
package com.alrino.blinklibrary.api;

public interface LogReadCallback {
    void onRead(String json, int length);
}
