/*
 * Holds one process-wide Context. The first init stores the application context and later calls
 * leave it unchanged. getContext throws NullPointerException with a message until init has run.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Objects;

public class AppContext {
    public static Context appContext;

    public static  Context getContext() {
        Context result = appContext;
        Objects.requireNonNull(result, "Context is null , must init first!");
        return result;
    }

    public static void init(@NonNull Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }

    }
}
