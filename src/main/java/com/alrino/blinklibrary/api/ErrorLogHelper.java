/*
 * Appends the ApiException's message to the caller's builder, which is changed in place, and logs
 * the combined text through HMSLocationLog.
 */
package com.alrino.blinklibrary.api;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.location.common.HMSLocationLog;

public final class ErrorLogHelper {
    public static void logError(ApiException e, StringBuilder sb, String method, String s) {
        sb.append(e.getMessage());
        HMSLocationLog.e(method, s, sb.toString());
    }
}
