/*
 * Declares how crash events are written to files and how stored crash files are listed. Callers
 * reach the shared implementation, a CrashFileStore, through the instance constant.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;

import com.huawei.agconnect.crash.internal.bean.EventBody;

import java.io.File;
import java.util.List;

/**
 * Where crash events are kept on disk.
 */
public interface EventStoreFactory {
    /**
     * Interface fields are implicitly static and final, so every caller shares this one store.
     */
    EventStoreFactory instance = new CrashFileStore();

    File writeCrashFile(Context context, EventBody crashEvent, File targetCrashFile);

    /**
     * The sorted flag asks for the files in order, and path names the folder to list.
     */
    List<File> listCrashFiles(Context context, boolean sorted, File path);
}
