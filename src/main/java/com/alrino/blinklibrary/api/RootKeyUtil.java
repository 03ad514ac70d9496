/*
 * Builds a holder for a root key: a salt is made from branchId, then KeyDerivation.deriveKey runs
 * on refid, keyid and key with that salt. Below API 26 the last flag is false and from 26 it is
 * true, matching the sha1 and sha256 log labels.
 */
package com.alrino.blinklibrary.api;

import android.os.Build;

public class RootKeyUtil {
    public byte[] rootKey = null;
    public static RootKeyUtil create(String refid, String keyid, String key, String branchId) {
        RootKeyUtil kdf = new RootKeyUtil();
        byte[] salt = com.huawei.agconnect.apms.e.C(branchId);
        if (Build.VERSION.SDK_INT < 26) {
            Logger2.e("RootKeyUtil","initRootKey: sha1");
            kdf.rootKey = KeyDerivation.deriveKey(refid, keyid, key, salt, 16, false);
        } else {
            Logger2.e("RootKeyUtil","initRootKey: sha256");
            kdf.rootKey = KeyDerivation.deriveKey(refid, keyid, key, salt, 16, true);
        }
        return kdf;
    }
}
