package com.huawei.agconnect.apms;

// Stand-in for Huawei APMS's obfuscated agent holder c (not served): field e is the agent's log.
public final class c {
    public static Object e;
}
