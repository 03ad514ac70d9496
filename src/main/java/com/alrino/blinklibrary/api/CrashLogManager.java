/*
 * Builds names and locations for crash and user log files. getCrashLogDirectory ties the directory
 * to the default AGConnectInstance's id and creates it under the app's files directory when it is
 * absent.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;

import com.huawei.agconnect.common.api.Logger;

import java.io.File;

public class CrashLogManager {
    public static final CrashLogManager INSTANCE = new CrashLogManager();
    public FileLogger logger;

    public static String getUserLogName(Context ctx) {
        // A suffix of "abc" yields "AGConnect-userlog_abc.temp".
        return new StringBuilder("AGConnect-userlog_").append(LogNameHelper.getSuffix(ctx)).append(".temp").toString();
    }

    public static File getCrashLogDirectory(Context ctx) {
        String instanceId = AGConnectInstance.getDefaultInstance().getInstanceId();
        File pd = new File(ctx.getFilesDir(), UrlBuilder.concat(".AGCCrashLog_", instanceId));
        // If a plain file already sits at this path, mkdir is attempted and fails, so the method
        // returns null.
        if (!pd.exists() || !pd.isDirectory()) {
            if (!pd.mkdir()) {
                Logger.e("CrashLogManager", "create dir failed");
                // A directory that cannot be created gives callers null rather than an exception.
                return null;
            }
        }
        return pd;
    }

}
