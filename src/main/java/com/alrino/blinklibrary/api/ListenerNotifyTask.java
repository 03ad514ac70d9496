/*
 * Notifies the manager's change listeners once, on the first run, passing a SourceEvent built from
 * the manager.
 */
package com.alrino.blinklibrary.api;

import java.util.HashSet;

public class ListenerNotifyTask implements Runnable {
    public final AppConfigManager source;

    public ListenerNotifyTask(AppConfigManager manager) {
        this.source = manager;
    }

    @Override
    public void run() {
        AppConfigManager manager = this.source;
        // Only the first run notifies the listeners
        if (manager.runCount.incrementAndGet() == 1 && !manager.notified.get()) {
            manager.notified.set(true);
            HashSet hashSet;
            // The listeners are called on a copy taken under the set's lock, so they run without
            // holding it, and a listener that changes the set cannot disturb the loop.
            synchronized (manager.listeners) {
                hashSet = new HashSet(manager.listeners);
            }
            SourceEvent sourceEvent = new SourceEvent(manager);
            for (ChangeListener listener : (HashSet<ChangeListener>) hashSet) {
                listener.onChange(sourceEvent);
            }
        }
    }
}
