package com.alrino.blinklibrary.api;

/**
 * The source of device and system details handed to the configuration.
 */
public class SystemInfoProvider {
    public static final SystemInfoProvider instance = new SystemInfoProvider();

    /**
     * Always returns the one instance created when the class loads.
     */
    public static SystemInfoProvider getInstance() {
        return instance;
    }
}
