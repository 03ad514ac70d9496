/*
 * Holds shared ANR singletons: a LogSink, one handler and a FileStore for ".APMAnr". Creating the
 * handler starts a background thread named "upload-anr-thread".
 */
package com.alrino.blinklibrary.api;

import android.os.Handler;
import android.os.HandlerThread;

public class AnrUploadHandler {
    public static final LogSink ANR_CONFIG = LogSinks.DEFAULT;
    public static final AnrUploadHandler INSTANCE=new AnrUploadHandler();
    public static final FileStore ANR_STORE = new FileStore(".APMAnr");

    public AnrUploadHandler() {
        HandlerThread handlerThread = new HandlerThread("upload-anr-thread");
        // The thread is started before getLooper, which waits for a started thread's looper to be
        // ready.
        handlerThread.start();
        new Handler(handlerThread.getLooper());
    }

}
