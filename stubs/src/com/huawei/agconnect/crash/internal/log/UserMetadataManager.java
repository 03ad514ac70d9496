package com.huawei.agconnect.crash.internal.log;

import com.google.gson.Gson;
import com.huawei.agconnect.crash.internal.bean.StatusInfo;

import java.util.List;

// Stand-in for Huawei AGConnect Crash's UserMetadataManager (not served): user id and custom keys as JSON.
public class UserMetadataManager {
    public String userId;
    public List<StatusInfo> statusInfos;

    public void setUserId(String userId) { this.userId = userId; }
    public void setStatusInfos(List<StatusInfo> statusInfos) { this.statusInfos = statusInfos; }

    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
