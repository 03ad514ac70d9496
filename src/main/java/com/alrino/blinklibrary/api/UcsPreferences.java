/*
 * Lazily opens one shared SharedPreferences file named "ucs.sdk" and provides typed get and put
 * helpers for ints and strings. From Android N on, the file is in device-protected storage, so it
 * can be read before the user unlocks the device; older versions use the application context's
 * normal storage.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class UcsPreferences {
    public static SharedPreferences prefs;

    /**
     * Synchronized so that concurrent first calls create only one instance; the first caller's
     * context picks the storage, and later contexts are ignored.
     */
    public static synchronized SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Context appContext = context.createDeviceProtectedStorageContext();
                prefs = appContext.getSharedPreferences("ucs.sdk", Context.MODE_PRIVATE);
            } else {
                Context appContext = context.getApplicationContext();
                prefs = appContext.getSharedPreferences("ucs.sdk", Context.MODE_PRIVATE);
            }
        }

        return prefs;
    }

    public static int getIntPref(String key, int defValue, Context context) {
        return getPrefs(context).getInt(key, defValue);
    }

    public static String getStringPref(String key, String defValue, Context context) {
        return getPrefs(context).getString(key, defValue);
    }

    public static void putIntPref(String key, int value, Context context) {
        // apply() writes to disk in the background, but later reads through the same instance see
        // the new value at once.
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static void putStringPref(String key, String value, Context context) {
        getPrefs(context).edit().putString(key, value).apply();
    }
}
