package com.alrino.blinklibrary.api;

public class ConfigInitializer {
    static {
        // Reading the field makes LogSinks initialize when this class loads.
        LogTarget config = LogSinks.DEFAULT;
    }
}
