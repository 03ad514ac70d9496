/*
 * Wraps an Android Context, using its application context whenever one is available, and offers a
 * shared static instance slot with a lock object.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;

public class AppContextHolder
implements ContextHolder
{
    public AppContextHolder(Context ctx) {
        Context obj = ctx.getApplicationContext();
        if(obj != null)
            ctx = obj;
        context = ctx;
    }

    public final Context context;

    public static AppContextHolder instance;
    public static final Object lock = new Object();
}
