/*
 * Keeps AGConnect instances by name in a static map, and each instance serves as its own options
 * object. initialize must run before getDefault, which otherwise returns null. The instance stores
 * the application context, so it does not hold on to an activity. Settings lookups fall back to
 * their defaults, and the region is reported as unknown.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The named AGConnect instances; initialize makes the default one for the app.
 */
public class InstanceRegistry extends AGConnectInstance implements ClientHost {
    /**
     * This map is read and written only inside the class-synchronized methods initialize and
     * getInstance.
     */
    public static final Map<String, InstanceRegistry> instances = new HashMap<>();
    public static String currentInstanceName;

    public final String name;
    public final Context context;
    public final Map<Class<?>, Object> services = new HashMap<>();

    public InstanceRegistry(String name, Context context) {
        this.name = name;
        this.context = context;
    }

    /**
     * Repeated calls keep the first default instance and ignore any later context.
     */
    public static synchronized void initialize(Context context) {
        if (!instances.containsKey("DEFAULT_INSTANCE")) {
            instances.put("DEFAULT_INSTANCE", new InstanceRegistry("DEFAULT_INSTANCE", context.getApplicationContext()));
        }
    }

    public static synchronized InstanceRegistry getInstance(String name) {
        // Returns null for a name that was never registered.
        return instances.get(name);
    }

    public static InstanceRegistry getDefault() {
        return getInstance("DEFAULT_INSTANCE");
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public ClientHost getOptions() {
        // The instance acts as its own options.
        return this;
    }

    @Override
    public String getInstanceId() {
        return name;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getService(Class<? super T> clazz) {
        // The lookup goes by exact class key, and the cast is unchecked. A service that was never
        // stored comes back as null.
        return (T) services.get(clazz);
    }

    @Override
    public String getIdentifier() {
        return name;
    }

    @Override
    public String getPackageName() {
        return context.getPackageName();
    }

    @Override
    public CollectorRegion getRepository() {
        return CollectorRegion.UNKNOWN;
    }

    @Override
    public String getSetting(String key) {
        // No setting is stored, so every key gives null.
        return null;
    }

    @Override
    public String getSettingOrDefault(String key, String defValue) {
        // Because getSetting always gives null, this always returns defValue.
        String value = getSetting(key);
        return value == null ? defValue : value;
    }
}
