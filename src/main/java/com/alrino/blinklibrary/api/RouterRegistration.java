/*
 * Plain holder that pairs a PendingIntent with an IRouterCallback; both start as null.
 */
package com.alrino.blinklibrary.api;

import android.app.PendingIntent;

import com.huawei.location.router.interfaces.IRouterCallback;

public class RouterRegistration
{
    public PendingIntent pendingIntent;
    public IRouterCallback callback;
}
