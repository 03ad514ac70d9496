/*
 * Records one heap sample per run and offers it to the monitor's samples queue: used bytes as the
 * runtime's total minus free memory, the maximum heap, and the current wall-clock time.
 */
package com.alrino.blinklibrary.api;

public class MemorySampler implements Runnable {
    public final MemoryMonitor sampler;

    public MemorySampler(MemoryMonitor sampler) {
        this.sampler = sampler;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        MemoryMonitor monitor = this.sampler;
        long used = monitor.runtime.totalMemory() - monitor.runtime.freeMemory();
        long max = monitor.runtime.maxMemory();
        MemorySample sample = new MemorySample(now, used, max);
        this.sampler.samples.offer(sample);
    }
}
