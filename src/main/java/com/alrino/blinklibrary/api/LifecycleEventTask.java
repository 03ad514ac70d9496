/*
 * Defers a call into ActivityLifecycleTracker with a stored time and name, and kind picks which
 * static method runs.
 */
package com.alrino.blinklibrary.api;

import com.facebook.appevents.internal.ActivityLifecycleTracker;

public final class LifecycleEventTask implements Runnable {
    public final int kind;
    public final long time;
    public final String name;

    public LifecycleEventTask(long time, String name, int kind) {
        this.kind = kind;
        this.time = time;
        this.name = name;
    }

    @Override
    public final void run() {
        // Kind 0 calls e, and any other value calls a.
        switch (kind) {
            case 0:
                ActivityLifecycleTracker.e(time, name);
                break;
            default:
                ActivityLifecycleTracker.a(time, name);
        }
    }
}
