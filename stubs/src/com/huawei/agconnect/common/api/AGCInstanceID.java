package com.huawei.agconnect.common.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

// Stand-in for Huawei AGConnect's AGCInstanceID (not served): one random id per app, kept in its preferences.
public final class AGCInstanceID {
    private static AGCInstanceID instance;
    private final SharedPreferences prefs;

    private AGCInstanceID(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("agc_instance_id", Context.MODE_PRIVATE);
    }

    public static synchronized AGCInstanceID getInstance(Context context) {
        if (instance == null) {
            instance = new AGCInstanceID(context);
        }
        return instance;
    }

    public synchronized String getId() {
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("id", id).apply();
        }
        return id;
    }
}
