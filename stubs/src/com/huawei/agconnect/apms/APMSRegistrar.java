package com.huawei.agconnect.apms;

import com.alrino.blinklibrary.api.AnalyticsLogger;
import com.alrino.blinklibrary.api.ApmLogger;

// Stand-in for Huawei APMS's registrar (not served): field a is the APMS log, at level 4 (info and up).
public final class APMSRegistrar {
    public static AnalyticsLogger a = new ApmLogger(4);
}
