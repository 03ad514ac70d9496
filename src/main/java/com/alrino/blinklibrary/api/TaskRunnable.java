/*
 * Packs one of two deferred calls into a single Runnable, chosen by kind. Kind 0 forwards a JSON
 * object, key, ViewOnClickListener and activity name to ViewOnClickListener.a. Kind 1 forwards a
 * scheduler, transport context, callback and event to DefaultScheduler.a.
 */
package com.alrino.blinklibrary.api;

import com.facebook.appevents.suggestedevents.ViewOnClickListener;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;

import org.json.JSONObject;

public final class TaskRunnable implements Runnable {
    public final int kind;
    /**
     * The slots are untyped and their meaning depends on kind. run casts them back, so each
     * constructor's order must match the casts there.
     */
    public final Object first, second, third, fourth;

    public TaskRunnable(DefaultScheduler defaultScheduler, TransportContext transportContext, TransportScheduleCallback transportScheduleCallback, EventInternal eventInternal) {
        this.kind = 1;
        this.first = defaultScheduler;
        this.second = transportContext;
        // The event is stored third and the callback fourth, but DefaultScheduler.a takes the
        // callback before the event. run passes fourth before third to restore that order.
        this.third = eventInternal;
        this.fourth = transportScheduleCallback;
    }

    public TaskRunnable(JSONObject jsonObject, String key, ViewOnClickListener viewOnClickListener, String activityName) {
        this.kind = 0;
        this.first = jsonObject;
        this.second = key;
        this.third = viewOnClickListener;
        this.fourth = activityName;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ViewOnClickListener.a((JSONObject) this.first, (String) this.second, (ViewOnClickListener) this.third, (String) this.fourth);
                return;
            default:
                DefaultScheduler.a((DefaultScheduler) this.first, (TransportContext) this.second, (TransportScheduleCallback) this.fourth, (EventInternal) this.third);
        }
    }
}
