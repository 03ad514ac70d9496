package com.huawei.location.base.activity.callback;

// Stand-in for Huawei Location Kit's activity-transition callback type (not served).
public interface ATCallback {
}
