package com.huawei.location.lite.common.util.filedownload;

// Stand-in for Huawei Location Kit's DownLoadFileBean (not served): a file to download.
public class DownLoadFileBean {
    public String fileName;
    public String url;
}
