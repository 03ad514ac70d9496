package com.huawei.agconnect.crash.internal.bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

// Stand-in for Huawei AGConnect Crash's Event bean (not served): one crash or log event.
public class Event {
    public String type = "JAVA";
    public int level;
    public long eventtime;
    public String summary;
    public String userId;
    public DeviceInfo device;
    public List<StackInfo> stack = new ArrayList<>();
    public List<ThreadInfo> threads = new ArrayList<>();
    public List<LogInfo> logInfos = new ArrayList<>();
    public List<StatusInfo> statusInfos = new ArrayList<>();

    public void setType(String type) { this.type = type; }
    public void setEventtime(long eventtime) { this.eventtime = eventtime; }
    public void setSummary(String summary) { this.summary = summary; }
    public void setUserId(String userId) { this.userId = userId; }
    public void setStack(List<StackInfo> stack) { this.stack = stack; }
    public void setLogInfos(List<LogInfo> logInfos) { this.logInfos = logInfos; }
    public void setStatusInfos(List<StatusInfo> statusInfos) { this.statusInfos = statusInfos; }

    public static class Builder {
        public final Event event = new Event();

        public Builder(Context context) {
        }

        public Builder level(int level) { event.level = level; return this; }
        public Builder device(DeviceInfo device) { event.device = device; return this; }
        public Builder now() { event.eventtime = System.currentTimeMillis(); return this; }
        public Builder summary(Throwable throwable) { event.summary = String.valueOf(throwable); return this; }
        public Builder userId(String userId) { event.userId = userId; return this; }
        public Builder addStack(StackInfo stackInfo) { event.stack.add(stackInfo); return this; }
        public Builder addThread(ThreadInfo threadInfo) { event.threads.add(threadInfo); return this; }
        public Builder logInfoList(List<LogInfo> list) { if (list != null) event.logInfos = list; return this; }
        public Builder statusInfoList(List<StatusInfo> list) { if (list != null) event.statusInfos = list; return this; }
        public Event build() { return event; }
    }
}
