/*
 * Holds the crash-collection switch. isCrashCollectionEnabled rereads it from the encrypted
 * "AGConnectCrash" shared-preference store on every call.
 */
package com.alrino.blinklibrary.api;

import com.huawei.agconnect.datastore.annotation.DefaultCrypto;
import com.huawei.agconnect.datastore.annotation.SharedPreference;
import com.huawei.agconnect.datastore.core.SharedPrefUtil;

public class CrashConfig {
    public static CrashConfig instance = new CrashConfig();

    @SharedPreference(fileName = "AGConnectCrash", key = "enableCrashCollection")
    public boolean enableCrashCollection = true;

    public boolean isCrashCollectionEnabled() {
        com.huawei.agconnect.crash.internal.a_2 store = com.huawei.agconnect.crash.internal.a_2.c();
        CrashConfig config = instance;
        // The stored value overwrites the singleton's field. The field's current value, true at
        // start, is the fallback when nothing is stored.
        config.enableCrashCollection = (Boolean) ((SharedPrefUtil) store.b)
                .get("AGConnectCrash", "enableCrashCollection", Boolean.class, config.enableCrashCollection,
                        DefaultCrypto.class);
        return enableCrashCollection;
    }
}
