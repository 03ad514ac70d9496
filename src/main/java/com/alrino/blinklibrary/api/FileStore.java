package com.alrino.blinklibrary.api;

import java.io.File;

/**
 * A folder, by name, under the app's files directory.
 */
public class FileStore {
    public final String name;

    public FileStore(String name) {
        this.name = name;
    }

    public File getDir(File filesDir) {
        return new File(filesDir, name);
    }
}
