package com.alrino.blinklibrary.api;

import android.content.Context;

public final class LogNameHelper {
    /** The part of a log or metadata file name that tells the app's files apart. */
    public static String getSuffix(Context context) {
        return context.getPackageName();
    }
}
