/*
 * Sets up shared schedulers once, when the class is first loaded. Each supplier returns the
 * scheduler held by a nested holder class. The JVM creates that scheduler only when the holder is
 * first touched, so a scheduler exists only once its supplier is called. All four suppliers go
 * through RxJavaPlugins.initScheduler, and only the single and computation results are kept in
 * fields.
 */
package com.alrino.blinklibrary.api;

import java.util.concurrent.Callable;

public final class SchedulerHolder {
    public static final Scheduler2 computationScheduler;
    public static final Scheduler2 singleScheduler;

    static {
        RxJavaPlugins.initScheduler(new TrampolineSupplier());
        singleScheduler = RxJavaPlugins.initScheduler(new SingleSupplier());
        computationScheduler = RxJavaPlugins.initScheduler(new ComputationSupplier());
        // Reading INSTANCE forces ImmediateScheduler's class initialisation; the local itself is
        // never used.
        ImmediateScheduler unused = ImmediateScheduler.INSTANCE;
        RxJavaPlugins.initScheduler(new IoSupplier());
    }


    public static final class SingleHolder {
        public static final Scheduler2 scheduler = new SingleTaskScheduler();
    }

    public static final class SingleSupplier implements Callable<Scheduler2> {
        @Override
        public Scheduler2 call() throws Exception {
            return SingleHolder.scheduler;
        }
    }

    public static final class TrampolineHolder {
        public static final Scheduler2 scheduler = new SingleScheduler();
    }

    public static final class TrampolineSupplier implements Callable<Scheduler2> {
        @Override
        public Scheduler2 call() throws Exception {
            return TrampolineHolder.scheduler;
        }
    }

    public static final class IoHolder {
        public static final Scheduler2 scheduler = new IoTaskScheduler();
    }

    public static final class IoSupplier implements Callable<Scheduler2> {
        @Override
        public Scheduler2 call() throws Exception {
            return IoHolder.scheduler;
        }
    }

    public static final class ComputationHolder {
        public static final Scheduler2 scheduler = new ComputationTaskScheduler();
    }

    public static final class ComputationSupplier implements Callable<Scheduler2> {
        @Override
        public Scheduler2 call() throws Exception {
            return ComputationHolder.scheduler;
        }
    }
}
