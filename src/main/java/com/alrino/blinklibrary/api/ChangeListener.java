/*
 * Single-method callback that receives a SourceEvent describing a change.
 */
package com.alrino.blinklibrary.api;

public interface ChangeListener {
    void onChange(SourceEvent event);
}
