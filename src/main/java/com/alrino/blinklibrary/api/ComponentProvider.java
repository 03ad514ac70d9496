/*
 * Defers a lookup until get is called. kind picks which call the stored value is passed to: a
 * registrar goes to one of two ComponentRuntime calls, and a string name goes to
 * ComponentDiscovery.
 */
package com.alrino.blinklibrary.api;

import com.google.firebase.components.ComponentDiscovery;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.inject.Provider;

public final class ComponentProvider implements Provider {
    public final int kind;
    public final Object value;

    public ComponentProvider(ComponentRegistrar componentRegistrar, int kind) {
        this.kind = kind;
        this.value = componentRegistrar;
    }

    public ComponentProvider(String str) {
        this.kind = 2;
        this.value = str;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return ComponentRuntime.b((ComponentRegistrar) this.value);
            case 1:
                return ComponentRuntime.Builder.a((ComponentRegistrar) this.value);
            // Any kind other than 0 or 1 lands here and casts value to String, which the String
            // constructor always stores.
            default:
                return ComponentDiscovery.a((String) this.value);
        }
    }
}
