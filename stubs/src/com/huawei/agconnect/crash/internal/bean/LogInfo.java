package com.huawei.agconnect.crash.internal.bean;

// Stand-in for Huawei AGConnect Crash's LogInfo bean (not served): one user log line.
public class LogInfo {
    public String context;
    public int level;
    public long logtime;

    public static class Builder {
        public final LogInfo info = new LogInfo();

        public Builder setContext(String context) { info.context = context; return this; }
        public Builder setLevel(int level) { info.level = level; return this; }
        public Builder setLogtime(long logtime) { info.logtime = logtime; return this; }
        public LogInfo build() { return info; }
    }
}
