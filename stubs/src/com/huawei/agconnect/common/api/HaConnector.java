package com.huawei.agconnect.common.api;

import java.util.HashMap;
import java.util.Map;

// Stand-in for Huawei AGConnect's HaConnector (not served): the HiAnalytics user profiles, kept in memory.
public final class HaConnector {
    private static final HaConnector instance = new HaConnector();
    private final Map<String, String> userProfiles = new HashMap<>();

    public static HaConnector getInstance() {
        return instance;
    }

    /** A copy of the profiles; preset is ignored, as there are no preset profiles here. */
    public synchronized Map<String, String> getUserProfiles(boolean preset) {
        return new HashMap<>(userProfiles);
    }
}
