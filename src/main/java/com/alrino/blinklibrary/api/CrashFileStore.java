/*
 * Keeps crash events as files on disk. writeCrashFile stores one event's JSON in a new randomly
 * named file inside a given directory. listCrashFiles returns a directory's files, optionally
 * oldest first by modification time. getCrashDirectory finds or creates a per-instance directory
 * under the app's files directory, for use by the other two.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;

import com.huawei.agconnect.common.api.Logger;
import com.huawei.agconnect.crash.internal.bean.EventBody;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import okio.BufferedSink;
import okio.Okio;

public class CrashFileStore implements EventStoreFactory {

    @Override
    public File writeCrashFile(Context context, EventBody crashEvent, File targetCrashFile) {
        Logger.d("CrashFileImpl", "writeFile");
        File file = null;
        // No directory means no file is written, and the caller gets null.
        if (targetCrashFile == null) {
            return null;
        }
        // A random UUID name keeps every event in its own file, so writes never overwrite each
        // other.
        file = new File(targetCrashFile, UUID.randomUUID().toString());
        BufferedSink bufferedSink = null;
        try {
            bufferedSink = Okio.buffer(Okio.sink(file));
            bufferedSink.writeString(crashEvent.toJsonString(), Charset.defaultCharset());
        } catch (FileNotFoundException e) {
            Logger.e("CrashFileImpl", "FileNotFoundException");
        } catch (IOException e) {
            Logger.e("CrashFileImpl", "IOException");
        } finally {
            if (bufferedSink != null) {
                try {
                    bufferedSink.close();
                } catch (IOException e) {
                    Logger.e("CrashFileImpl", "write crash to file failed");
                }
            }
        }
        // The File is returned even when writing failed, so a caller can get a path to an empty,
        // partial or missing file.
        return file;
    }

    @Override
    public List<File> listCrashFiles(Context context, boolean sorted, File path) {
        if (path == null) {
            return new ArrayList<>(0);
        }
        File[] files = path.listFiles();
        if (sorted && files != null) {
            Arrays.sort(files, new Comparator<File>() {
                public int compare(File f1, File f2) {
                    // The long difference is reduced to its sign instead of being cast to int. A
                    // gap of 3,000,000,000 ms cast to int would turn negative and reverse the
                    // order.
                    long result = f1.lastModified() - f2.lastModified();
                    if (result == 0) {
                        return 0;
                    } else if (result > 0) {
                        return 1;
                    } else {
                        return -1;
                    }
                }
            });
        }
        // listFiles returns null when the path is not a readable directory, and that case gives an
        // empty list.
        if (files == null) {
            return Collections.emptyList();
        }
        return Arrays.asList(files);
    }

    public final File getCrashDirectory(Context context) {
        // The instance identifier in the name gives each instance its own crash directory.
        String instanceId = InstanceRegistry.getDefault().getIdentifier();
        File crashDirectory = new File(
                context.getFilesDir(),
                ".AGConnectCrash_" + instanceId);
        if (crashDirectory.exists() && crashDirectory.isDirectory()) {
            return crashDirectory;
        }
        // mkdir creates only the last level. It also fails when a plain file already has that
        // name, and then null is returned.
        if (!crashDirectory.mkdir()) {
            Logger.e("CrashFileImpl", "create dir failed");
            return null;
        }
        return crashDirectory;
    }
}
