/*
 * Keeps string and boolean values in one SharedPreferences file, opened in private mode under a
 * fixed prefix plus the app's package name. All writes go through a single editor and a lock that
 * is shared by every write. onStart empties both the stored file and the in-memory cache. putValue
 * writes one string. getFlag and getValue read without the lock and fall back to false or an empty
 * string when the key is missing or the read throws.
 */
package com.alrino.blinklibrary.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ApmsPreferenceStore extends NoOpListener {
    public final MemoryCache cache = new MemoryCache();
    public final SharedPreferences.Editor editor;
    public final SharedPreferences preferences;
    /**
     * Serializes use of the one shared editor, because putValue and onStart both stage changes on
     * it and then apply them.
     */
    public final Lock lock = new ReentrantLock();

    @SuppressLint("CommitPrefEdits")
    public ApmsPreferenceStore(Context context) {
        preferences = context.getSharedPreferences("com.huawei.agconnect.apms.v1_" + context.getPackageName(), 0);
        // The editor is created once here and reused by every write, which is why the
        // uncommitted-edit lint warning is suppressed.
        editor = preferences.edit();
    }

    @Override
    public void onStart() {
        lock.lock();
        try {
            editor.clear();
            editor.apply();
            cache.clear();
        } finally {
            lock.unlock();
        }
    }

    public final void putValue(String key, String value) {
        lock.lock();
        try {
            editor.putString(key, value);
            editor.apply();
        } finally {
            lock.unlock();
        }
    }

    public final boolean getFlag(String key) {
        try {
            return preferences.getBoolean(key, false);
        } catch (Throwable th) {
            return false;
        }
    }


    public final String getValue(String key) {
        // A missing key returns empty before any read is attempted; a stored non-string value
        // throws ClassCastException and also ends up as empty.
        if (!preferences.contains(key)) {
            return "";
        }
        try {
            return preferences.getString(key, "");
        } catch (Throwable th) {
            return "";
        }
    }



}
