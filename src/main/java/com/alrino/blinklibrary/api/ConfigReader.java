package com.alrino.blinklibrary.api;

/**
 * Reads the app's services configuration by a slash path such as "client/app_id".
 */
public interface ConfigReader {
    /**
     * Segments of path are separated by slashes; defaultValue stands in when nothing is found
     * there.
     */
    String getString(String path, String defaultValue);
}
