/*
 * Gives CrashFileStore the CrashFileManager type; declares nothing of its own.
 */
package com.alrino.blinklibrary.api;

public class CrashFileManagerImpl extends CrashFileStore implements CrashFileManager {
}
