/*
 * Runnable that passes its flusher and that flusher's pending value, read when run rather than
 * when built, to DeferredFlusher.flush.
 */
package com.alrino.blinklibrary.api;

public class DeferredFlushTask implements Runnable {
    public final DeferredFlusher target;

    public DeferredFlushTask(DeferredFlusher flusher) {
        this.target = flusher;
    }

    @Override
    public void run() {
        DeferredFlusher flusher = this.target;
        DeferredFlusher.flush(flusher, flusher.pending);
    }
}
