package com.huawei.agconnect.crash.internal.bean;

import java.util.Arrays;

// Stand-in for Huawei AGConnect Crash's ThreadInfo bean (not served): a thread's name and stack.
public class ThreadInfo {
    public String name;
    public String stack;

    public static class Builder {
        public final Thread thread;

        public Builder(Thread thread) {
            this.thread = thread;
        }

        public ThreadInfo build() {
            ThreadInfo info = new ThreadInfo();
            info.name = thread.getName();
            info.stack = Arrays.toString(thread.getStackTrace());
            return info;
        }
    }
}
