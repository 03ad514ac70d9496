package com.alrino.blinklibrary.api;

/**
 * Gives StoragePaths.sdmLibPath a second name.
 */
public final class SdmPaths {
    /** The SDM library file in the app's device-protected files folder. */
    public static final String FILE_PATH = StoragePaths.sdmLibPath;
}
