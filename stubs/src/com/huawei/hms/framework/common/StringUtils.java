package com.huawei.hms.framework.common;

import java.nio.charset.StandardCharsets;

// Stand-in for Huawei network framework's StringUtils (not served): text to UTF-8 bytes.
public final class StringUtils {
    public static byte[] getBytes(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }
}
