package com.huawei.android.util;

// Stand-in for Huawei EMUI's NoExtAPIException (not served): an EMUI-only API is missing.
public class NoExtAPIException extends RuntimeException {
    public NoExtAPIException(String message) {
        super(message);
    }
}
