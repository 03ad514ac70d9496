package com.huawei.agconnect.crash.internal.bean;

import android.util.Log;

// Stand-in for Huawei AGConnect Crash's StackInfo bean (not served): one throwable's stack.
public class StackInfo {
    public String message;
    public String stack;
    public boolean cause;

    public void setMessage(String message) { this.message = message; }
    public void setStack(String stack) { this.stack = stack; }

    public static class Builder {
        public final Throwable throwable;
        public final boolean cause;

        public Builder(Throwable throwable, boolean cause) {
            this.throwable = throwable;
            this.cause = cause;
        }

        public StackInfo build() {
            StackInfo info = new StackInfo();
            info.message = String.valueOf(throwable);
            info.stack = Log.getStackTraceString(throwable);
            info.cause = cause;
            return info;
        }
    }
}
