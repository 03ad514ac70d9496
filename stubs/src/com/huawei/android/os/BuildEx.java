package com.huawei.android.os;

// Stand-in for Huawei EMUI's BuildEx (not served): this is not an EMUI system, so the EMUI SDK level is 0.
public class BuildEx {
    public static class VERSION {
        public static final int EMUI_SDK_INT = 0;
    }
}
