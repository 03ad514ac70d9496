package com.alrino.blinklibrary.api;

import java.io.File;
import java.util.concurrent.CountDownLatch;

/**
 * Uploads a crash file and counts the latch down when the upload has finished either way.
 */
public class CountDownHolder implements Runnable {
    public final CrashHandler handler;
    public final EventBodyHolder holder;
    public final File file;
    public final CountDownLatch latch;

    public CountDownHolder(CrashHandler handler, EventBodyHolder holder, File file, CountDownLatch latch) {
        this.handler = handler;
        this.holder = holder;
        this.file = file;
        this.latch = latch;
    }

    @Override
    public void run() {
        // Only starts the upload. The latch counts down later through CountDownListener, so run
        // returns before the upload ends.
        CrashUploader.instance.uploadCrashFile(handler.context, holder, file)
                .addOnCompleteListener(new CountDownListener(this));
    }
}
