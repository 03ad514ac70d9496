/*
 * Builds the conditional-request headers from two stored preference strings, so a later request
 * can ask the server whether its cached copy is still current. The returned map always has both
 * keys, even when nothing has been saved yet.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * This class provides the stored cache headers.
 */


public class CacheHeaderProvider {

    public Map getCacheHeaders(Context context) {
        Map<String, String> cacheHeaders = new HashMap<String, String>();

        // Unset preferences come back as the supplied default rather than null, so the puts below
        // never store a null value.
        String eTag = UcsPreferences.getStringPref("ETag_ucscomponent", "", context);
        String modifiedSince = UcsPreferences.getStringPref("Last-Modified_ucscomponent", "", context);

        cacheHeaders.put("ETag", eTag);
        cacheHeaders.put("If-Modified-Since", modifiedSince);

        return cacheHeaders;
    }
}
