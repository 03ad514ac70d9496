/*
 * Delivers one change notification per dirty period for a ListenerSet: when the owner's dirty flag
 * is set, every listener in a snapshot gets the same SourceEvent, and the flag is then cleared.
 */
package com.alrino.blinklibrary.api;

import java.util.HashSet;
import java.util.Set;

public class NotifyTask implements Runnable {
    public final ListenerSet owner;

    public NotifyTask(ListenerSet listenerSet) {
        owner = listenerSet;
    }

    @Override
    public void run() {
        if (owner.dirty.get()) {
            Set<ChangeListener> listeners;
            synchronized (owner.listeners) {
                // The copy is taken under the set's lock, so the callbacks below run over the
                // snapshot without holding that lock.
                listeners = new HashSet<>(owner.listeners);
            }
            SourceEvent event = new SourceEvent(owner);

            for (ChangeListener l : listeners) {
                l.onChange(event);
            }
            owner.dirty.set(false);
            int defaultValue = ListenerConfig.DEFAULT;
        }
    }
}
