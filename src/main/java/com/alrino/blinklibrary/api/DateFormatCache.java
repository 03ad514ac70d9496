/*
 * Formats dates with SimpleDateFormat instances cached per pattern and per thread.
 * SimpleDateFormat keeps mutable state, so each thread reuses only its own formatters.
 */
package com.alrino.blinklibrary.api;

import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateFormatCache {
    public static ThreadLocal<Map<String, SimpleDateFormat>> formatCache = new ThreadLocal() {
        @Nullable
        @Override
        public Object initialValue() {
            return new HashMap<String, SimpleDateFormat>(0);
        }
    };


    public static String formatDate(Date date, String pattern) {
        Map<String, SimpleDateFormat> cache = formatCache.get();
        SimpleDateFormat simpleDateFormat =cache.get(pattern);
        if (simpleDateFormat == null) {
            // Built once per pattern per thread with the default locale at that moment; a later
            // locale change does not reach formatters already cached.
            simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
            cache.put(pattern, simpleDateFormat);
        }

        return simpleDateFormat.format(date);
    }
}
