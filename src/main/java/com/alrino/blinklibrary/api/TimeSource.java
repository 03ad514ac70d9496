package com.alrino.blinklibrary.api;

import android.os.SystemClock;

public final class TimeSource {
    /** A snapshot of the clocks now. */
    public static EventInfo now() {
        // The wall clock is for display. elapsedRealtime is for intervals: it counts through sleep
        // and ignores clock changes.
        return new EventInfo(System.currentTimeMillis(), SystemClock.elapsedRealtime());
    }
}
