package com.alrino.blinklibrary.api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Upload settings and keys for the crowdsourcing records, kept in the "crowdsourcing_config"
 * preferences: when the last upload started, the base interval and its backoff level, where to
 * upload, the server's RSA public key (Base64 X.509) and the AES key the records are sealed with.
 */
public class UploadConfig {
    public static final class Holder {
        /**
         * Created on the first access to Holder, once and in a thread-safe way, by class
         * initialisation. AppContext must be ready by then.
         */
        public static final UploadConfig instance = new UploadConfig(AppContext.getContext());
    }

    /** Reads the stored value kept under a name. */
    public static final class Store {
        public String read(String name) {
            // A name that was never stored reads as the empty string.
            return Holder.instance.preferences.getString(name, "");
        }
    }

    public static final Store keyStore = new Store();

    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;
    public long lastUploadTime;
    public long uploadInterval;
    public int backoffLevel;
    public final String uploadUrl;
    /** The name the server's public key is kept under. */
    public final String publicKey = "PUBLIC_KEY";

    public UploadConfig(Context context) {
        preferences = context.getSharedPreferences("crowdsourcing_config", Context.MODE_PRIVATE);
        editor = preferences.edit();
        // 0 when no upload start has been stored.
        lastUploadTime = preferences.getLong("UPLOAD_TIMESTAMP", 0L);
        // one day unless the settings say otherwise
        uploadInterval = preferences.getLong("UPLOAD_INTERVAL", 86400000L);
        backoffLevel = preferences.getInt("UPLOAD_BACKOFF", 0);
        // Empty when unset. Uploader2 then skips the whole round.
        uploadUrl = preferences.getString("UPLOAD_URL", "");
    }

    /** The AES-256 key of the records as hex; made at random on first use and kept. */
    public static synchronized String getAesKeyHex() {
        UploadConfig config = Holder.instance;
        String hex = config.preferences.getString("AES_KEY", "");
        if (hex.isEmpty()) {
            // 32 random bytes make the 256-bit key.
            hex = HexUtils.toHex(SecureRandomUtil.generateBytes(32));
            // apply writes to disk in the background, but later reads of preferences see the key
            // at once.
            config.editor.putString("AES_KEY", hex).apply();
        }
        return hex;
    }
}
