/*
 * Keeps one shared background thread that periodically purges registered scheduled executors. A
 * static initializer reads the rx2.purge-enabled and rx2.purge-period-seconds system properties
 * and, if purging is on, starts that thread. createExecutor makes single-thread scheduled
 * executors and registers them in POOLS. PurgeTask then purges each registered executor, or drops
 * it from POOLS once it has shut down.
 */
package com.alrino.blinklibrary.api;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class SchedulerPoolFactory {

    // *********************************************************************************************
    // Manage purging
    // *********************************************************************************************

    public static final AtomicReference<ScheduledExecutorService> PURGE_THREAD = new AtomicReference<>();

    /**
     * Only the keys are used, and each value is the executor itself.
     */
    public static final Map<ScheduledThreadPoolExecutor, Object> POOLS = new ConcurrentHashMap<ScheduledThreadPoolExecutor, Object>();

    public static final boolean PURGE_ENABLED;

    public static final int PURGE_PERIOD_SECONDS;

    static {
        boolean purge = true;
        int purgePeriod = 1;
        try {
            final String purgeProperty = System.getProperty("rx2.purge-enabled");

            if (purgeProperty != null) {
                // Any value other than exactly lowercase true turns purging off, so TRUE or yes
                // both disable it.
                purge = "true".equals(purgeProperty);
            }
        } catch (Throwable ex) {
            // ignored, purging stays enabled
        }

        if (purge) {
            try {
                // The period is read only when purging is on. A non-numeric value makes parseInt
                // throw, which leaves the default of one second.
                final String purgePeriodProperty = System.getProperty("rx2.purge-period-seconds");
                if (purgePeriodProperty != null) {
                    purgePeriod = Integer.parseInt(purgePeriodProperty);
                }
            } catch (Throwable ex) {
                // ignored, the default period is used
            }
        }

        PURGE_ENABLED = purge;
        PURGE_PERIOD_SECONDS = purgePeriod;

        // Start the purge thread if purge is enabled
        if (PURGE_ENABLED) {
            // Compare-and-set loop: a new one-thread pool is installed only while the slot is
            // empty, and a pool that loses the race is shut down.
            for (;;) {
                ScheduledExecutorService p = PURGE_THREAD.get();
                if (p != null) {
                    break;
                }
                ScheduledExecutorService next = Executors.newScheduledThreadPool(1, new NamedThreadFactory("RxSchedulerPurge"));
                if (PURGE_THREAD.compareAndSet(p, next)) {
                    Runnable task = new PurgeTask();

                    // The first run also waits one full period. A period of zero or less makes
                    // scheduleAtFixedRate throw during class initialization.
                    next.scheduleAtFixedRate(task, PURGE_PERIOD_SECONDS, PURGE_PERIOD_SECONDS, TimeUnit.SECONDS);
                    break;
                }
                next.shutdownNow();
            }
        }
    }

    /**
     * Periodically calls purge on the ScheduledThreadPoolExecutor instances in POOLS.
     */
    public static final class PurgeTask implements Runnable {

        @Override
        public void run() {

            // Works on a snapshot of the keys, so removals below do not change what this pass
            // visits.
            ArrayList<ScheduledThreadPoolExecutor> list = new ArrayList<ScheduledThreadPoolExecutor>(POOLS.keySet());

            for (ScheduledThreadPoolExecutor e : list) {
                if (e.isShutdown()) {
                    POOLS.remove(e);
                } else {
                    // purge removes cancelled tasks that are still queued in the executor.
                    e.purge();
                }
            }
        }
    }

    /**
     * Creates a new ScheduledExecutorService with the given factory.
     * @param factory the thread factory
     * @return the ScheduledExecutorService
     */
    public static ScheduledExecutorService createExecutor(ThreadFactory factory) {
        ScheduledExecutorService exec = Executors.newScheduledThreadPool(1, factory);
        // Executors are registered only while purging is on, and only if they are
        // ScheduledThreadPoolExecutor instances.
        if (PURGE_ENABLED) {
            if (exec instanceof ScheduledThreadPoolExecutor) {
                ScheduledThreadPoolExecutor set = (ScheduledThreadPoolExecutor) exec;
                POOLS.put(set, exec);
            }
        }
        return exec;
    }

}
