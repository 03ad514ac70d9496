/*
 * A LogTarget subtype that adds no methods of its own.
 */
package com.alrino.blinklibrary.api;

public interface LogSink extends LogTarget {
}
