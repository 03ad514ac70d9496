package com.huawei.hms.support.api.location.common;

import android.util.Log;

// Stand-in for Huawei Location Kit's HMSLocationLog (not served): writes to android.util.Log.
public final class HMSLocationLog {
    public static void e(String tag, String tid, String msg) {
        Log.e(tag, tid + " " + msg);
    }
}
