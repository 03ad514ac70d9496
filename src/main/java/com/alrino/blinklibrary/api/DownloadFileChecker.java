/*
 * Declares a predicate that decides whether a downloaded file bean is accepted.
 */
package com.alrino.blinklibrary.api;

import com.huawei.location.lite.common.util.filedownload.DownLoadFileBean;

public interface DownloadFileChecker {
    boolean accept(DownLoadFileBean downLoadFileBean);
}
