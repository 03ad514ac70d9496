package com.alrino.blinklibrary.api;

/**
 * A folder, by name, under the app's files directory.
 */
public class FileStore {
    public final String name;

    public FileStore(String name) {
        // Fixed at construction; only the folder's name is held.
        this.name = name;
    }
}
