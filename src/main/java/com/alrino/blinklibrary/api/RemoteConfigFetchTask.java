/*
 * Runs c.a on the stored fetcher with the fixed value 86400. Any Throwable it raises becomes a
 * warning logged through c.e.
 */
package com.alrino.blinklibrary.api;

import com.huawei.agconnect.apms.c;

public class RemoteConfigFetchTask implements Runnable {
    public final c fetcher;

    public RemoteConfigFetchTask(c fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void run() {
        try {
            c.a(this.fetcher, 86400L);
        } catch (Throwable e) {
            ((AnalyticsLogger) c.e).warn(ExceptionUtil.appendMessage(e, com.huawei.agconnect.apms.e.f("exception occurred while fetch remote config: ")));
        }
    }
}
