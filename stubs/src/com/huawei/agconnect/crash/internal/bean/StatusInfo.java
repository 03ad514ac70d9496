package com.huawei.agconnect.crash.internal.bean;

// Stand-in for Huawei AGConnect Crash's StatusInfo bean (not served): one custom key/value.
public class StatusInfo {
    public String key;
    public String value;

    public void setKey(String key) { this.key = key; }
    public void setValue(String value) { this.value = value; }
}
