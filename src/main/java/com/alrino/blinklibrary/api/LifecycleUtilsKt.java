/*
 * Static helper that returns the Lifecycle of a LifecycleRegistryOwner; a null owner throws
 * NullPointerException.
 */
package com.alrino.blinklibrary.api;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistryOwner;

public final class LifecycleUtilsKt {

    @NonNull
    public static Lifecycle getLifecycle(LifecycleRegistryOwner lifecycle) {
        return lifecycle.getLifecycle();
    }
}
