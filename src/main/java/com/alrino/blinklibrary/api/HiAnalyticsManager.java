package com.alrino.blinklibrary.api;

import android.content.Context;

/**
 * Keeps the application context analytics reports with, once init has run.
 */
public class HiAnalyticsManager {
    public static final HiAnalyticsManager instance = new HiAnalyticsManager();

    public volatile Context context;

    public static HiAnalyticsManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context, not the caller's, so an activity passed in is not held
        // here.
        this.context = context.getApplicationContext();
    }
}
