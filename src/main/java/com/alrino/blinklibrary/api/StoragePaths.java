/*
 * Computes two paths once at class load from the application context: the files directory prefix,
 * ending in a separator, and a library file inside that directory.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;
import android.os.Build;

import java.io.File;

public class StoragePaths {

    public final static String filesDirPrefix;

    public static final String sdmLibPath;

    static {
        // On API 24 and later both paths use device-protected storage, which is available before
        // the user unlocks the device.
        int sdkInt = Build.VERSION.SDK_INT;
        Context context = AppContext.getContext();
        filesDirPrefix = (sdkInt >= 24 ?
                context.createDeviceProtectedStorageContext() :
                context).getFilesDir().getPath() + File.separator;

        Context libContext = AppContext.getContext();
        sdmLibPath = (sdkInt >= 24 ?
                libContext.createDeviceProtectedStorageContext().getFilesDir() :
                libContext.getFilesDir()) .getPath() + File.separator + "libSdm.so";
    }
}
