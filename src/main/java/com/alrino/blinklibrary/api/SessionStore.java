/*
 * Holds a shared user id and metadata map, copies them into a UserMetadataManager, and writes that
 * manager's JSON to a file under the app's files directory. context, metadataManager and metadata
 * are public fields not set here and must be assigned before use. syncToManager must run before
 * writeToFile for the file to hold current values.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;

import com.huawei.agconnect.common.api.Logger;
import com.huawei.agconnect.crash.internal.bean.StatusInfo;
import com.huawei.agconnect.crash.internal.log.UserMetadataManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okio.BufferedSink;
import okio.Okio;

public class SessionStore {
    public Context context;
    public static SessionStore instance = new SessionStore();

    public UserMetadataManager metadataManager;
    public String userId;
    public Map<String, String> metadata;

    /**
     * The name is a fixed prefix, the suffix from LogNameHelper, and .temp.
     */
    public static String getMetadataFileName(Context context) {
        StringBuilder sb = new StringBuilder("AGConnect-usermetadata_");
        sb.append(LogNameHelper.getSuffix(context));
        sb.append(".temp");
        return sb.toString();
    }

    /**
     * The directory name includes the default instance id. An existing directory is reused,
     * otherwise one is created, and null is returned if that fails.
     */
    public static File getMetadataDir(Context context) {
        File metadataDir = new File(context.getFilesDir(), UrlBuilder.concat(".AGCCrashUserMetadata_", AGConnectInstance.getDefaultInstance().getInstanceId()));
        if (metadataDir.exists() && metadataDir.isDirectory()) {
            return metadataDir;
        } else if (metadataDir.mkdir()) {
            return metadataDir;
        } else {
            Logger.e("UserMetadata", "create dir failed");
            return null;
        }
    }


    /**
     * Example: null gives an empty string and "  ab  " gives "ab"; the 1024-character cap applies
     * after trimming.
     */
    public final String trimValue(String val) {
        if (val == null) {
            return "";
        }

        val = val.trim();

        if (val.length() > 1024) {
            val = val.substring(0, 1024);
        }

        return val;
    }

    /**
     * One StatusInfo per metadata entry, in the map's iteration order.
     */
    public synchronized List<StatusInfo> getStatusInfos() {
        List<StatusInfo> statusInfos = new ArrayList<>();
        for (Map.Entry<String, String> entry : metadata.entrySet()) {
            StatusInfo info = new StatusInfo();
            info.setKey(entry.getKey());
            info.setValue(entry.getValue());
            statusInfos.add(info);
        }
        return statusInfos;
    }

    public final synchronized void syncToManager() {
        String userId = this.userId;
        List<StatusInfo> infos = getStatusInfos();
        metadataManager.setStatusInfos(infos);
        metadataManager.setUserId(userId);
    }

    public final synchronized void writeToFile() {
        BufferedSink sink = null;
        File dir = getMetadataDir(context);
        String metadataFileName = getMetadataFileName(context);
        // With a null dir, File(null, name) resolves the name on its own, relative to the working
        // directory.
        File file = new File(dir, metadataFileName);
        try {
            sink = Okio.buffer(Okio.sink(file));
            // The platform default charset is used, and I/O failures are logged, not thrown.
            sink.writeString(metadataManager.toJsonString(), Charset.defaultCharset());
        } catch (FileNotFoundException e) {
            Logger.e("UserMetadata", "FileNotFoundException");
        } catch (IOException e) {
            Logger.e("UserMetadata", "IOException");
        } catch (Throwable th) {
            // Any other throwable closes the sink and is rethrown; the normal path closes it
            // below.
            if (sink != null) {
                try {
                    sink.close();
                } catch (IOException unused) {
                    Logger.e("UserMetadata", "write metadata to file failed");
                }
            }
            throw th;
        }
        if (sink != null) {
            try {
                sink.close();
            } catch (IOException e) {
                Logger.e("UserMetadata", "write metadata to file failed");
            }
        }
    }
}
