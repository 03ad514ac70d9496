package com.alrino.blinklibrary.api;

import java.util.ArrayList;
import java.util.List;

/**
 * A cancellation registration: the actions registered run when it is cancelled.
 */
public class registrar {
    public final List<Runnable> actions = new ArrayList<>();

    /**
     * Synchronized so that concurrent registrations do not corrupt the list.
     */
    public synchronized void register(Runnable action) {
        actions.add(action);
    }
}
