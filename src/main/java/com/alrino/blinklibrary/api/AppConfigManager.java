/*
 * Holds one shared instance; initialize stores the given provider, then runs a ListenerNotifyTask
 * on this manager.
 */
package com.alrino.blinklibrary.api;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's configuration; once it is initialized its listeners are told, once.
 */
public class AppConfigManager {
    public static final AppConfigManager instance = new AppConfigManager();

    public final AtomicInteger runCount = new AtomicInteger();
    public final AtomicBoolean notified = new AtomicBoolean();
    public final Set<ChangeListener> listeners = new HashSet<>();
    public volatile SystemInfoProvider systemInfo;

    public static AppConfigManager getInstance() {
        return instance;
    }

    public void initialize(SystemInfoProvider provider) {
        this.systemInfo = provider;
        // run() is called directly, so the task finishes on the calling thread before initialize
        // returns.
        new ListenerNotifyTask(this).run();
    }
}
