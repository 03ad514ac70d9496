package com.huawei.hms.location;

// Stand-in for Huawei Location Kit's LocationRequest (not served): the request's priority.
public class LocationRequest {
    public int priority = 102;

    public int getPriority() {
        return priority;
    }
}
