/*
 * Memoises PackageManager.getPackageInfo results under the key "name#flags", so asking with flags
 * 0 and then 64 makes two lookups. get is synchronized on the class, so only one thread uses the
 * HashMap at a time.
 */
package com.alrino.blinklibrary.api;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Package info looked up once per package and flags; an unknown package gives an empty PackageInfo.
 */
public final class PackageInfoCache {
    public static final Map<String, PackageInfo> cache = new HashMap<>();

    public static synchronized PackageInfo get(String packageName, int flags) {
        String key = packageName + "#" + flags;
        PackageInfo info = cache.get(key);
        if (info == null) {
            try {
                info = AppContext.getContext().getPackageManager().getPackageInfo(packageName, flags);
                cache.put(key, info);
            } catch (PackageManager.NameNotFoundException e) {
                Logger2.logError("PackageInfoCache", "package not found: " + packageName);
                // A missing package is logged and answered with a blank PackageInfo that is not
                // cached, so the next call asks again.
                info = new PackageInfo();
            }
        }
        return info;
    }
}
