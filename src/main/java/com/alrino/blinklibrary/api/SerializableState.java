/*
 * Wraps one long code in an object Java serialization can write, with a fixed serialVersionUID.
 */
package com.alrino.blinklibrary.api;

import java.io.Serializable;

/**
 * The state code an exception carries.
 */
public class SerializableState implements Serializable {
    private static final long serialVersionUID = 1L;
    public final long value;

    public SerializableState(long value) {
        this.value = value;
    }
}
