/*
 * Packs one deferred call into a Runnable: each constructor stores a kind code and three
 * arguments. run casts the arguments back and passes them to the static method that the code
 * selects. The code is fixed by the constructor used, so each cast in run matches the type that
 * constructor stored. The targets are a Bolts task helper, Facebook login handlers, Firebase
 * messaging and remote-config helpers, and LocationMapSearchFragment.showCityGeofenceFor.
 */
package com.alrino.blinklibrary.api;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.bolts.CancellationToken;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;
import com.facebook.login.CustomTabLoginMethodHandler;
import com.facebook.login.LoginClient;
import com.facebook.login.NativeAppLoginMethodHandler;
import com.google.android.gms.common.util.BiConsumer;
import com.google.firebase.messaging.EnhancedIntentService;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;
import com.alrino.blinklibrary.models.RestaurantGeofenceResponse;

import java.util.concurrent.Callable;

public final class TaskRunner implements Runnable {
    /**
     * Codes run from 0 to 5; the EnhancedIntentService form is 3 and the BiConsumer form is 4.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    /**
     * The fields are typed Object so that one class can hold any of the six argument signatures.
     */
    public final Object third;

    public TaskRunner(CancellationToken first, TaskCompletionSource second, Callable third) {
        this.kind = 0;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public TaskRunner(CustomTabLoginMethodHandler first, LoginClient.Request second, Bundle third) {
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public TaskRunner(NativeAppLoginMethodHandler first, LoginClient.Request second, Bundle third) {
        this.kind = 2;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public TaskRunner(BiConsumer first, String second, ConfigContainer third) {
        this.kind = 4;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public TaskRunner(EnhancedIntentService first, Intent second, com.google.android.gms.tasks.TaskCompletionSource third) {
        this.kind = 3;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public TaskRunner(LocationMapSearchFragment first, RestaurantGeofenceResponse.City second, RestaurantGeofenceResponse.Geofence third) {
        this.kind = 5;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // Each case returns right after its call; code 5 has no case of its own and is handled by
        // default.
        switch (this.kind) {
            case 0:
                Task.Companion.f((CancellationToken) this.first, (TaskCompletionSource) this.second, (Callable) this.third);
                return;
            case 1:
                CustomTabLoginMethodHandler.a((CustomTabLoginMethodHandler) this.first, (LoginClient.Request) this.second, (Bundle) this.third);
                return;
            case 2:
                NativeAppLoginMethodHandler.a((NativeAppLoginMethodHandler) this.first, (LoginClient.Request) this.second, (Bundle) this.third);
                return;
            case 3:
                EnhancedIntentService.b((EnhancedIntentService) this.first, (Intent) this.second, (com.google.android.gms.tasks.TaskCompletionSource) this.third);
                return;
            case 4:
                ConfigGetParameterHandler.a((BiConsumer) this.first, (String) this.second, (ConfigContainer) this.third);
                return;
            default:
                LocationMapSearchFragment.showCityGeofenceFor((LocationMapSearchFragment) this.first, (RestaurantGeofenceResponse.City) this.second, (RestaurantGeofenceResponse.Geofence) this.third);
                return;
        }
    }
}
