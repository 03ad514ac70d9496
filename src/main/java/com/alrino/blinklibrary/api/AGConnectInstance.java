/*
 * Abstract handle to an instance kept in InstanceRegistry, exposing its context, options, id and
 * services. initialize passes the Context to the registry, and getDefaultInstance looks up the
 * registry's current instance name.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;
import android.util.Log;

public abstract class AGConnectInstance {
    public static AGConnectInstance getDefaultInstance() {
        String name = InstanceRegistry.currentInstanceName;
        return  InstanceRegistry.getInstance(name == null ? "DEFAULT_INSTANCE" : name);
    }

    public static synchronized void initialize(Context context) {
        Log.i("AGConnectInstance","AGConnectInstance#initialize");
        InstanceRegistry.initialize(context);
    }

    public abstract Context getContext();

    public abstract ClientHost getOptions();

    public abstract String getInstanceId();

    public abstract <T> T getService(Class<? super T> clazz);
}
