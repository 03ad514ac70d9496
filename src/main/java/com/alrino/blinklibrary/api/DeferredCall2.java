/*
 * Captures one of seven argument pairs and runs the matching static helper later, when call() is
 * invoked. Each constructor fixes kind together with its pair of arguments. call() branches on
 * kind, casts first and second back to the types of that pair and returns the helper's result.
 * Nothing runs at construction, so the work happens on whichever thread or executor invokes this
 * Callable.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;
import android.content.Intent;

import com.facebook.internal.LockOnGetVariable;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.concurrent.Callable;

import org.apache.commons.compress.archivers.zip.ParallelScatterZipCreator;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntryRequest;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntryRequestSupplier;

public final class DeferredCall2 implements Callable {
    /**
     * Final and set only by the constructors to 0 through 6, so call() sees no other value; 6 is
     * reached through the final else.
     */
    public final int kind;
    /**
     * first and second are held as Object; the casts in call() match because the constructor that
     * sets kind also sets these two fields.
     */
    public final Object first;
    public final Object second;

    public DeferredCall2(LockOnGetVariable lockOnGetVariable, Callable callable) {
        this.kind = 0;
        this.first = lockOnGetVariable;
        this.second = callable;

    }

    public DeferredCall2(Context context, Intent intent) {
        this.kind = 1;
        this.first = context;
        this.second = intent;
    }

    public DeferredCall2(FirebaseRemoteConfig firebaseRemoteConfig, FirebaseRemoteConfigSettings firebaseRemoteConfigSettings) {
        this.kind = 2;
        this.first = firebaseRemoteConfig;
        this.second = firebaseRemoteConfigSettings;
    }

    public DeferredCall2(ConfigCacheClient configCacheClient, ConfigContainer configContainer) {
        this.kind = 3;
        this.first = configCacheClient;
        this.second = configContainer;
    }

    /**
     * This Callable overload sets 5 while the ZipArchiveEntryRequest overload below sets 4; call()
     * maps each number back to its own helper, so the textual order of constructors carries no
     * meaning.
     */
    public DeferredCall2(ParallelScatterZipCreator parallelScatterZipCreator, Callable callable) {
        this.kind = 5;
        this.first = parallelScatterZipCreator;
        this.second = callable;
    }

    public DeferredCall2(ParallelScatterZipCreator parallelScatterZipCreator, ZipArchiveEntryRequest zipArchiveEntryRequest) {
        this.kind = 4;
        this.first = parallelScatterZipCreator;
        this.second = zipArchiveEntryRequest;
    }

    public DeferredCall2(ParallelScatterZipCreator parallelScatterZipCreator, ZipArchiveEntryRequestSupplier zipArchiveEntryRequestSupplier) {
        this.kind = 6;
        this.first = parallelScatterZipCreator;
        this.second = zipArchiveEntryRequestSupplier;
    }

    /**
     * Any exception thrown by the chosen helper propagates unchanged to the caller of call().
     */
    @Override
    public final Object call() throws Exception {
        int i = this.kind;
        if (i == 0) {
            return LockOnGetVariable.a((LockOnGetVariable) this.first, (Callable) this.second);
        } else if (i == 1) {
            return FcmBroadcastProcessor.a((Context) this.first, (Intent) this.second);
        } else if (i == 2) {
            return FirebaseRemoteConfig.b((FirebaseRemoteConfig) this.first, (FirebaseRemoteConfigSettings) this.second);
        } else if (i == 3) {
            return ConfigCacheClient.a((ConfigCacheClient) this.first, (ConfigContainer) this.second);
        } else if (i == 4) {
            return ParallelScatterZipCreator.b((ParallelScatterZipCreator) this.first, (ZipArchiveEntryRequest) this.second);
        } else if (i == 5) {
            return ParallelScatterZipCreator.a((ParallelScatterZipCreator) this.first, (Callable) this.second);
        } else {
            return ParallelScatterZipCreator.c((ParallelScatterZipCreator) this.first, (ZipArchiveEntryRequestSupplier) this.second);
        }
    }
}
