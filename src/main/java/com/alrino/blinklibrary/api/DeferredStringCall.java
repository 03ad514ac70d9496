/*
 * Runs one of two static calls with the two stored strings: UserDataStore.a when mode is 0,
 * ViewOnClickListener.Companion.a for any other mode.
 */
package com.alrino.blinklibrary.api;

import com.facebook.appevents.UserDataStore;
import com.facebook.appevents.suggestedevents.ViewOnClickListener;

public final class DeferredStringCall implements Runnable {
    public final String firstArg;

    public final String secondArg;

    public final int mode;

    public DeferredStringCall(String firstArg, String secondArg, int mode) {
        this.mode = mode;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                UserDataStore.a(firstArg, secondArg);
                break;
            default:
                ViewOnClickListener.Companion.a(firstArg, secondArg);
        }
    }
}
