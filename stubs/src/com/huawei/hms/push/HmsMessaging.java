// Stand-in for Huawei Push Kit (com.huawei.hms:push), which no registry serves.
package com.huawei.hms.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/** Topic subscriptions, kept in the app's preferences (there is no HMS Core to send them to). */
public class HmsMessaging {

    private static HmsMessaging instance;

    private final SharedPreferences prefs;

    private HmsMessaging(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("HmsMessagingTopics", Context.MODE_PRIVATE);
    }

    public static synchronized HmsMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new HmsMessaging(context);
        }
        return instance;
    }

    /**
     * Kept locally only; Push Kit's subscribe reaches its server, returning a Task.
     */
    public void subscribe(String topic) {
        Set<String> topics = new HashSet<>(prefs.getStringSet("topics", new HashSet<String>()));
        topics.add(topic);
        prefs.edit().putStringSet("topics", topics).apply();
    }

    public void unsubscribe(String topic) {
        Set<String> topics = new HashSet<>(prefs.getStringSet("topics", new HashSet<String>()));
        topics.remove(topic);
        prefs.edit().putStringSet("topics", topics).apply();
    }
}
