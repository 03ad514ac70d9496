package com.alrino.blinklibrary.api;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's services configuration (AGConnect services config), read from the asset
 * agconnect-services.json once per package. getString follows a slash path through the JSON
 * objects: "client/app_id" is the app_id of the "client" object.
 */
public class ConfigProvider implements ServicesConfig {
    private static final String FILE_NAME = "agconnect-services.json";
    /**
     * One configuration per package name. The map is guarded by synchronizing on itself.
     */
    private static final Map<String, ConfigProvider> configs = new HashMap<>();

    private final JSONObject json;

    private ConfigProvider(JSONObject json) {
        this.json = json;
    }

    /** Loads the configuration of the package, once; later calls give the loaded one. */
    public static ConfigProvider init(Context context, String packageName) {
        synchronized (configs) {
            ConfigProvider config = configs.get(packageName);
            if (config == null) {
                // The asset comes from the given context, not from packageName; the name only
                // picks the cache slot.
                config = new ConfigProvider(read(context));
                configs.put(packageName, config);
            }
            return config;
        }
    }

    public static ConfigProvider fromContext(Context context) {
        // Same as init with the context's own package; getConfig and get do exactly this.
        return init(context, context.getPackageName());
    }

    public static ConfigProvider getConfig(Context context) {
        return fromContext(context);
    }

    public static ConfigProvider get(Context context) {
        return fromContext(context);
    }

    /** The value at the path as text, or defaultValue when the path leads nowhere. */
    @Override
    public String getString(String path, String defaultValue) {
        Object node = json;
        // "client/app_id" looks up "client", then "app_id". A path that runs past a non-object,
        // such as "client/app_id/x", gives defaultValue.
        for (String name : path.split("/")) {
            if (!(node instanceof JSONObject)) {
                return defaultValue;
            }
            node = ((JSONObject) node).opt(name);
        }
        // A missing key or JSON null gives defaultValue. Other values come back as text: 5 becomes
        // "5", and objects come back as their JSON.
        return (node == null || node == JSONObject.NULL) ? defaultValue : String.valueOf(node);
    }

    // Without the asset (or with a broken one) every value reads as its default.
    private static JSONObject read(Context context) {
        // try-with-resources closes the reader and the asset stream on every path.
        try (Reader reader = new InputStreamReader(context.getAssets().open(FILE_NAME), "UTF-8")) {
            return new JSONObject(ErrorPlugins.readFully(reader));
        } catch (IOException | JSONException e) {
            Log.w("ConfigProvider", "cannot read " + FILE_NAME, e);
            // The empty object is cached like a loaded one, so the asset is not read again for
            // that package.
            return new JSONObject();
        }
    }
}
