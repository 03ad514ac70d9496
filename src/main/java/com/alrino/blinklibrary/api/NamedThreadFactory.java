/*
 * Creates threads named from a prefix and a running count, using its own AtomicLong value as the
 * counter, with a chosen priority; the daemon flag decides whether a NamedThread subclass or a
 * plain Thread is built.
 */
package com.alrino.blinklibrary.api;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory extends AtomicLong implements ThreadFactory {
    private static final long serialVersionUID = -7789753024099756196L;
    public final boolean daemonThreads;
    public final String prefix;
    public final int priority;

    public NamedThreadFactory(String prefix) {
        this.prefix = prefix;
        // 5 is Thread.NORM_PRIORITY.
        this.priority = 5;
        this.daemonThreads = false;
    }

    public NamedThreadFactory(String prefix, int priority) {
        this.prefix = prefix;
        this.priority = priority;
        this.daemonThreads = false;
    }

    public NamedThreadFactory(String prefix, int priority, boolean daemon) {
        this.prefix = prefix;
        this.priority = priority;
        this.daemonThreads = daemon;
    }

    @Override
    public Thread newThread(Runnable r) {
        // incrementAndGet starts at 1 and is atomic, so concurrent calls get distinct names such
        // as "io-1" and "io-2" for the prefix "io".
        String name = new StringBuilder(this.prefix).append('-').append(incrementAndGet()).toString();
        Thread thread;
        if (daemonThreads) {
            thread = new NamedThread(r, name);
        } else {
            thread = new Thread(r, name);
        }

        thread.setPriority(priority);
        thread.setDaemon(true);
        return thread;
    }

    @Override
    public String toString() {
        // Passes a builder holding "RxThreadFactory[", the prefix and "]" to
        // SoapXmlEncoder.concat.
        return SoapXmlEncoder.concat(new StringBuilder("RxThreadFactory["), this.prefix, "]");
    }

    public static final class NamedThread extends Thread {
        public NamedThread(Runnable target, String name) {
            super(target, name);
        }
    }
}
