/*
 * Runnable that initializes the HiAnalyticsManager singleton with the context captured at
 * construction. Every Throwable, Errors included, is caught and logged through the AnalyticsLogger
 * in APMSRegistrar.a, so a failed init never escapes run.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;

import com.huawei.agconnect.apms.APMSRegistrar;

public class AnalyticsInitTask implements Runnable {
    public final Context appContext;

    public AnalyticsInitTask(Context context) {
        appContext = context;
    }

    @Override
    public void run() {
        try {
            HiAnalyticsManager.getInstance().init(appContext);
        } catch (Throwable e) {
            AnalyticsLogger logger = APMSRegistrar.a;
            String message = ExceptionUtil.appendMessage(e, com.huawei.agconnect.apms.e.f("exception occurred while init HiAnalyticsManager: "));
            logger.error(message);
        }
    }
}
