/*
 * Exposes one shared CrashFileManagerImpl through the constant named instance.
 */
package com.alrino.blinklibrary.api;

public interface CrashFileManager {
    CrashFileManager instance = new CrashFileManagerImpl();
}
