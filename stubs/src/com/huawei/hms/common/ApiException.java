package com.huawei.hms.common;

// Stand-in for Huawei HMS's ApiException (not served): a failed HMS call.
public class ApiException extends Exception {
}
