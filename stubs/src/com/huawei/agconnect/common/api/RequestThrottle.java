package com.huawei.agconnect.common.api;

// Stand-in for Huawei AGConnect's RequestThrottle (not served): a throttle window ending at a time.
public final class RequestThrottle {
    public static class Throttle {
        public long endTime;

        public long getEndTime() {
            return endTime;
        }
    }
}
