package com.alrino.blinklibrary.api;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Listeners to tell when the owner has changed; dirty is set until they have been told.
 */
public class ListenerSet {
    public final AtomicBoolean dirty = new AtomicBoolean();
    /**
     * A HashSet, so each listener is held once and no order is kept.
     */
    public final Set<ChangeListener> listeners = new HashSet<>();
}
