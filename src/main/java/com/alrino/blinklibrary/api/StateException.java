/*
 * Checked exception that carries a message and a numeric state wrapped in a transient
 * SerializableState.
 */
package com.alrino.blinklibrary.api;

public class StateException extends Exception {

    public StateException(long state, String message) {
        super(message);
        this.state = new SerializableState(state);
    }

    public transient SerializableState state;
}
