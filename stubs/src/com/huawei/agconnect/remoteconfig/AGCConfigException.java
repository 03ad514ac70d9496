package com.huawei.agconnect.remoteconfig;

// Stand-in for Huawei AGConnect Remote Config's AGCConfigException (not served).
public class AGCConfigException extends Exception {
    public final int code;
    public final long throttleEndTime;

    public AGCConfigException(String message, int code, long throttleEndTime) {
        super(message);
        this.code = code;
        this.throttleEndTime = throttleEndTime;
    }
}
