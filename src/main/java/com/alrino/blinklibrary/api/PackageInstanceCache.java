/*
 * Keeps one instance per package name, created the first time getInstance is called. getInstance
 * prefers the application context, rejects an empty package name, and does the lookup and insert
 * under a shared lock. Each new instance initialises ConfigProvider with the context and package
 * name.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PackageInstanceCache extends DeprecatedApiBase {
    public static final Map<String, DeprecatedApiBase> instances;
    public static final Object lock;

    static {
        instances = new HashMap<>();
        lock = new Object();
    }

    public PackageInstanceCache(Context context, String str) {
        ConfigProvider.init(context, str);
    }

    public static DeprecatedApiBase getInstance(Context context) {
        // The application context is used when available, so the cached instance does not hold on
        // to a shorter-lived context passed by the caller.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        String packageName = context.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            throw new IllegalArgumentException("packageName can not be empty");
        }
        // The lock makes check-then-insert atomic, so two threads cannot each create an instance
        // for the same package.
        synchronized (lock) {
            DeprecatedApiBase ucsClient = instances.get(packageName);
            if (ucsClient == null) {
                ucsClient = new PackageInstanceCache(context, packageName);
                instances.put(packageName, ucsClient);
            }
            return ucsClient;
        }
    }
}
