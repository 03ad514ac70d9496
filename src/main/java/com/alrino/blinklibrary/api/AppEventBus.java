package com.alrino.blinklibrary.api;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alrino.blinklibrary.utilities.Global;

import java.io.Serializable;

/**
 * Posts app events on the app's local "EVENT_UPDATE" broadcast, as the "EVENT" extra that the
 * screens' receivers read.
 */
public class AppEventBus {

    public static final AppEventBus bus = new AppEventBus();

    public void post(Serializable event) {
        // Global.CONTEXT must be set before the first post. The broadcast stays inside this app's
        // process.
        LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(new Intent("EVENT_UPDATE").putExtra("EVENT", event));
    }
}
