package com.huawei.agconnect.crash.internal;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.huawei.agconnect.crash.internal.bean.LogInfo;
import com.huawei.agconnect.crash.internal.bean.StatusInfo;

import java.util.List;

// Stand-in for Huawei AGConnect Crash's AGConnectNativeInfo (not served): a native crash record read from JSON.
public class AGConnectNativeInfo {
    public String summary;
    public long eventtime;
    public String stack;
    public String userId;
    public List<LogInfo> logInfos;
    public List<StatusInfo> statusInfos;

    public static AGConnectNativeInfo creatByJson(String json) {
        try {
            return new Gson().fromJson(json, AGConnectNativeInfo.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public String getSummary() { return summary; }
    public long getEventtime() { return eventtime; }
    public String getStack() { return stack; }
    public String getUserId() { return userId; }
    public List<LogInfo> getLogInfos() { return logInfos; }
    public List<StatusInfo> getStatusInfos() { return statusInfos; }
}
