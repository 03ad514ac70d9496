package com.huawei.agconnect.apms;

// Stand-in for Huawei APMS's obfuscated agent holder c (not served): field e is the agent's log;
// a(c, seconds) fetches the remote configuration when the last fetch is older than the given age.
// There is no APMS configuration service here, so a fetch only records its time and the defaults stay.
public final class c {
    public static Object e = APMSRegistrar.a;

    public long lastFetchTime;

    /** True when a fetch was made, false while the last one is younger than maxAgeSeconds. */
    public static boolean a(c fetcher, long maxAgeSeconds) {
        long now = System.currentTimeMillis();
        synchronized (fetcher) {
            if (fetcher.lastFetchTime != 0 && now - fetcher.lastFetchTime < maxAgeSeconds * 1000L) {
                return false;
            }
            fetcher.lastFetchTime = now;
            return true;
        }
    }
}
