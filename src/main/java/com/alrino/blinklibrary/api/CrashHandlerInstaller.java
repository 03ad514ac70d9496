/*
 * Installs CrashHandler.instance as the default uncaught-exception handler for all threads. The
 * handler it replaces is recorded as the given CrashHandler's secondaryHandler.
 */
package com.alrino.blinklibrary.api;

import com.huawei.agconnect.common.api.Logger;

public class CrashHandlerInstaller implements Runnable {
    public final CrashHandler brander;

    public CrashHandlerInstaller(CrashHandler crashHandler) {
        this.brander = crashHandler;
    }

    @Override
    public void run() {
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Nothing is installed when there is no default handler, or when the current one is
        // already a CrashHandler (compared by class name). This keeps the handler from recording
        // itself as its predecessor.
        if (uncaughtExceptionHandler == null || CrashHandler.class.getName().equals(uncaughtExceptionHandler.getClass().getName())) {
            Logger.d("AGConnectCrashHandler", "default handler is AGC Crash Handler, ignore...");
            return;
        }
        CrashHandler crashHandler = this.brander;
        // The previous handler is stored under the CrashHandler's lock before the default is
        // switched.
        synchronized (crashHandler) {
            Logger.i("AGConnectCrashHandler", "record last crash handler:" + uncaughtExceptionHandler.getClass().getName());
            crashHandler.secondaryHandler = uncaughtExceptionHandler;
        }
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.instance);
    }
}
