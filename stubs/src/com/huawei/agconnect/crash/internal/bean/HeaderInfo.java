package com.huawei.agconnect.crash.internal.bean;

import android.content.Context;

// Stand-in for Huawei AGConnect Crash's HeaderInfo bean (not served): the reporting app.
public class HeaderInfo {
    public String packageName;

    public static class Builder {
        public final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public HeaderInfo build() {
            HeaderInfo info = new HeaderInfo();
            info.packageName = context.getPackageName();
            return info;
        }
    }
}
