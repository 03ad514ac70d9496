/*
 * Checks a file at the fixed SdmPaths location, logging the result, and deletes files by a given
 * path.
 */
package com.alrino.blinklibrary.api;

import java.io.File;

public class SdmFileManager {

    public FileStore fileStore;
    public String filePath;

    public boolean fileExists() {
        File file = new File(SdmPaths.FILE_PATH);
        LogUtil.d("SdmFileManager", "the file isFileExist is " + file.exists());
        return file.exists();
    }

    public final boolean deleteFile(String filePath) {
        // Reports a failed delete by returning false.
        return new File(filePath).delete();
    }
}
