/*
 * Declares what a host must supply: a context, an identifier, a package name, a CollectorRegion,
 * and settings lookup with or without a fallback.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;

public interface ClientHost {
    Context getContext();

    String getIdentifier();

    String getPackageName();

    CollectorRegion getRepository();

    String getSetting(String key);

    String getSettingOrDefault(String str, String str2);
}
