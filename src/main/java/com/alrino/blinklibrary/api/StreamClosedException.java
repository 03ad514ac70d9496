package com.alrino.blinklibrary.api;

import org.tukaani.xz.XZIOException;

/**
 * Base of the XZ stream errors here (closed or finished stream, bad format, corrupt data).
 */
public class StreamClosedException extends XZIOException {
    /**
     * Fixed so that serialized instances stay compatible.
     */
    private static final long serialVersionUID = 3L;

    public StreamClosedException(String message) {
        super(message);
    }
}
