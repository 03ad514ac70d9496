package com.huawei.agconnect.datastore.core;

import java.util.HashMap;
import java.util.Map;

// Stand-in for Huawei AGConnect datastore's SharedPrefUtil (not served): values kept per file and key in
// memory; a key never stored reads as the default given.
public class SharedPrefUtil {
    public static final SharedPrefUtil instance = new SharedPrefUtil();

    public final Map<String, Object> values = new HashMap<>();

    public static SharedPrefUtil getInstance() {
        return instance;
    }

    public synchronized Object get(String fileName, String key, Class<?> type, Object defValue, Class<?> crypto) {
        Object value = values.get(fileName + "/" + key);
        return type.isInstance(value) ? value : defValue;
    }
}
