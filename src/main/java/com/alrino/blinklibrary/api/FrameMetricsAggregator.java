/*
 * Collects frame timing histograms from activity windows on API 24 and later. d creates a
 * SparseIntArray for each bit set in the mask, starts one shared background HandlerThread on first
 * use and registers this object as the window's frame metrics listener. h unregisters it and
 * returns the counters. Each callback rounds selected durations to whole milliseconds and
 * increments that millisecond's bucket, so a counter maps a duration to how many frames took it.
 */
package com.alrino.blinklibrary.api;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseIntArray;
import android.view.FrameMetrics;
import android.view.Window;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

@TargetApi(24)
public class FrameMetricsAggregator extends com.checkout.android_sdk.Utils.b implements Window.OnFrameMetricsAvailableListener {
    /**
     * Static, so callbacks from every aggregator run on the one thread created by the first d
     * call.
     */
    public static HandlerThread sThread;
    public static Handler sHandler;
    /**
     * Index i holds the histogram for mask bit 1 << i, and it stays null while that bit is clear.
     */
    public SparseIntArray[] counters = new SparseIntArray[9];
    public ArrayList<WeakReference<Activity>> activities = new ArrayList<>();
    public int mask;

    public FrameMetricsAggregator(int mask) {
        super(2);
        this.mask = mask;
    }

    public final void addSample(SparseIntArray counter, long nanos) {
        // Null counters and negative durations are ignored.
        if (counter != null && nanos >= 0L) {
            // round nanoseconds to whole milliseconds
            int millis = (int) ((500000L + nanos) / 1000000L);
            counter.put(millis, counter.get(millis) + 1);
        }
    }

    @Override
    public void d(Activity activity) {
        for (int i = 0; i <= 8; ++i) {
            // Arrays that already exist are kept, so samples from several activities accumulate in
            // the same histograms.
            if (this.counters[i] == null && (this.mask & 1 << i) != 0) {
                this.counters[i] = new SparseIntArray();
            }
        }

        if (sThread == null) {
            sThread = new HandlerThread("FrameMetricsAggregator");
            sThread.start();
            sHandler = new Handler(sThread.getLooper());
        }

        activity.getWindow().addOnFrameMetricsAvailableListener(this, sHandler);
        this.activities.add(new WeakReference<>(activity));
    }

    @Override
    public SparseIntArray[] h(Activity activity) {
        // Only the first reference to this activity is removed, and breaking right after the
        // remove stops iterating a list that has just changed.
        for (WeakReference<Activity> reference : this.activities) {
            if (reference.get() == activity) {
                this.activities.remove(reference);
                break;
            }
        }

        activity.getWindow().removeOnFrameMetricsAvailableListener(this);
        // The live arrays are returned, so callbacks that are still registered keep changing them.
        return this.counters;
    }

    @Override
    public void onFrameMetricsAvailable(Window window, FrameMetrics metrics, int dropCount) {
        // Each bit value from 1 up to 256 selects counter index 0 to 8, although the checks below
        // run in a different order from the indices.
        if ((this.mask & 1) != 0) {
            this.addSample(this.counters[0], metrics.getMetric(8));
        }

        if ((this.mask & 2) != 0) {
            this.addSample(this.counters[1], metrics.getMetric(1));
        }

        if ((this.mask & 4) != 0) {
            this.addSample(this.counters[2], metrics.getMetric(3));
        }

        if ((this.mask & 16) != 0) {
            this.addSample(this.counters[4], metrics.getMetric(5));
        }

        if ((this.mask & 64) != 0) {
            this.addSample(this.counters[6], metrics.getMetric(7));
        }

        if ((this.mask & 8) != 0) {
            this.addSample(this.counters[3], metrics.getMetric(4));
        }

        if ((this.mask & 32) != 0) {
            this.addSample(this.counters[5], metrics.getMetric(6));
        }

        if ((this.mask & 128) != 0) {
            this.addSample(this.counters[7], metrics.getMetric(0));
        }

        if ((this.mask & 256) != 0) {
            this.addSample(this.counters[8], metrics.getMetric(2));
        }

    }
}
