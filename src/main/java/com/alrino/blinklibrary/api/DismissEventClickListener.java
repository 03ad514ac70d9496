/*
 * Dialog button handler that sends two local "EVENT_UPDATE" broadcasts in order. The first carries
 * visibility "GONE_SUDDEN" and quantity "0"; the second carries a "PopBackToMain" event. The
 * CartFragment argument is not stored or used.
 */
package com.alrino.blinklibrary.api;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alrino.blinklibrary.utilities.Global;

import java.util.LinkedHashMap;

public class DismissEventClickListener implements DialogInterface.OnClickListener {

    public DismissEventClickListener(CartFragment cartFragment) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // LinkedHashMap keeps the keys in insertion order, Visibility and then Quantity, for
        // whatever reads the KeyedParams.
        LinkedHashMap<String, String> eventValues = new LinkedHashMap<>();
        eventValues.put("Visibility", "GONE_SUDDEN");
        eventValues.put("Quantity", "0");
        LocalBroadcastManager mgr = LocalBroadcastManager.getInstance(Global.CONTEXT);
        mgr.sendBroadcast(new Intent("EVENT_UPDATE").putExtra("EVENT", new KeyedParams(eventValues)));
        mgr.sendBroadcast(new Intent("EVENT_UPDATE").putExtra("EVENT", new KeyedParams("PopBackToMain")));
    }
}
