/*
 * Builds a remote-configuration request describing the running app and device: the given cache
 * key, the app's version name, the OS release, the locale's language, script and country, the
 * current time, the instance id and the user profile attributes. The single static method reads
 * these from the default instance's context and from the platform, so that instance needs a
 * context before the call. A failed package lookup is logged and leaves the version name null, and
 * the request is still built and returned.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.huawei.agconnect.common.api.AGCInstanceID;
import com.huawei.agconnect.common.api.HaConnector;
import com.huawei.agconnect.common.api.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class RemoteConfigHelper {
    /**
     * Generate Configuration request info manually
     * @return RemoteConfigRequest
     */
    public static RemoteConfigRequest createConfigRequest(String cacheKey) {
        Context context = AGConnectInstance.getDefaultInstance().getContext();
        RemoteConfigRequest request = new RemoteConfigRequest();
        String pkgName = null;
        String versionName = null;
        request.setKey(cacheKey);

        // get bundle name and version name
        try {
            pkgName = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(pkgName, 16384);
            versionName = pi.versionName;
        } catch (Exception ignore) {
            Logger.e("RemoteConfig", "package name not found", ignore);
        }

        request.setVersionName(versionName);

        // get os version
        request.setOsVersion("Android " + Build.VERSION.RELEASE);
        Locale locale;
        // From API 24 the first entry of the configured locale list is used. Older releases only
        // have the single locale field.
        if (Build.VERSION.SDK_INT >= 24) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        request.setLanguage(locale.getLanguage());
        request.setScript(locale.getScript());
        request.setCountry(locale.getCountry());
        request.setTimestamp(System.currentTimeMillis());

        //get instanceId
        AGCInstanceID aid = AGCInstanceID.getInstance(context);
        request.setInstanceId(aid.getId());

        //get userProfiles
        Map<String, String> userProfileMap = HaConnector.getInstance().getUserProfiles(false);
        // Each profile entry becomes its own two-entry map under the keys "key" and "value". For
        // example, a profile {"tier":"gold"} becomes [{"key":"tier","value":"gold"}]. An empty
        // profile map gives an empty list.
        ArrayList<Map<String, String>> up = new ArrayList<Map<String, String>>();
        for (Map.Entry<String, String> entry : userProfileMap.entrySet()) {
            Map<String, String> tmp = new HashMap<String, String>(10);
            tmp.put("key", entry.getKey());
            tmp.put("value", entry.getValue());
            up.add(tmp);
        }
        request.setUserProfiles(up);
        return request;
    }
}
