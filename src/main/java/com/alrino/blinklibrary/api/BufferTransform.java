package com.alrino.blinklibrary.api;

/**
 * A filter that converts buf[off, off+len) in place and returns how many leading bytes are done.
 */
public interface BufferTransform {
    /**
     * Bytes past the returned count are left as they were for the caller to pass again.
     */
    int convert(byte[] buf, int off, int len);
}
