/*
 * Adapts one AnalyticsDeferredProxy to three Firebase Crashlytics callback interfaces, so the same
 * object can be registered as breadcrumb source, event logger and deferred-provider handler. Each
 * callback passes the held proxy and its own arguments unchanged to a static method on the proxy
 * class. It keeps no other state.
 */
package com.alrino.blinklibrary.api;

import android.os.Bundle;

import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

/**
 * Forwards breadcrumb registration, analytics events and deferred provider
 * callbacks to {@link AnalyticsDeferredProxy}.
 */
public final class CrashlyticsAnalyticsBridge
        implements BreadcrumbSource, AnalyticsEventLogger, Deferred.DeferredHandler {
    public CrashlyticsAnalyticsBridge(AnalyticsDeferredProxy proxy, int i) {
        this.proxy = proxy;
    }

    /**
     * Set only in the constructor and passed as the first argument of each forwarded call.
     */
    public final AnalyticsDeferredProxy proxy;

    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler handler) {
        AnalyticsDeferredProxy.c(proxy, handler);
    }

    @Override
    public void logEvent(String name, Bundle params) {
        AnalyticsDeferredProxy.b(proxy, name, params);
    }

    @Override
    public void handle(Provider analyticsConnector) {
        AnalyticsDeferredProxy.a(proxy, analyticsConnector);
    }
}
