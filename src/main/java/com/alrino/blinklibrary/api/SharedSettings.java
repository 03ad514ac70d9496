package com.alrino.blinklibrary.api;

/**
 * A singleton object that holds one Settings object.
 */
public class SharedSettings {
    // The singleton 'host'
    public static final SharedSettings INSTANCE;

    // The singleton value
    public Settings settings;

    // Static initialisation
    static {
        // Created at class load. settings stays null until someone assigns it.
        INSTANCE = new SharedSettings();
    }
}
