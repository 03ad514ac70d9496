package com.huawei.location.lite.common.config;

import java.util.HashMap;
import java.util.Map;

// Stand-in for Huawei Location Kit's obfuscated config holder a_2 (not served): b is the shared config;
// a_3.a.c(section, key) reads a value from it (null when none is set).
public class a_2 {
    public static final Map<String, String> b = new HashMap<>();

    public static class a_3 {
        public static class a {
            public static String c(String section, String key) {
                return b.get(section + "/" + key);
            }
        }
    }
}
