package com.alrino.blinklibrary.api;

/**
 * Runs the given runnable once, on the first dispose.
 */
public final class ScheduledDisposable extends RunnableDisposable<Runnable> {
    private static final long serialVersionUID = -8219729196779211169L;

    /**
     * Scheduler2.scheduleDirect returns this so that disposing it disposes the task's worker.
     */
    public ScheduledDisposable(Runnable run) {
        super(run);
    }
}
