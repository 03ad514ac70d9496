package com.huawei.agconnect.crash.internal.bean;

import android.content.Context;
import android.os.Build;

// Stand-in for Huawei AGConnect Crash's DeviceInfo bean (not served).
public class DeviceInfo {
    public String model;
    public String manufacturer;
    public int osVersion;

    public static class Builder {
        public Builder(Context context) {
        }

        public DeviceInfo build() {
            DeviceInfo info = new DeviceInfo();
            info.model = Build.MODEL;
            info.manufacturer = Build.MANUFACTURER;
            info.osVersion = Build.VERSION.SDK_INT;
            return info;
        }
    }
}
