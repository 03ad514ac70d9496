/*
 * Builds a crash event from the stored throwable, the current user id, status entries and
 * collected log entries, then stores it with a header in a new EventBody on the shared
 * CrashHandler instance. It writes that body's JSON to a new file in the crash directory and then
 * trims the directory to ten files. State comes from the singletons CrashHandler.instance,
 * SessionStore.instance, CrashLogManager.INSTANCE and CrashNonFatalReporter.instance, and
 * handler.context must be usable before run is called.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;

import com.huawei.agconnect.common.api.Logger;
import com.huawei.agconnect.crash.internal.bean.DeviceInfo;
import com.huawei.agconnect.crash.internal.bean.Event;
import com.huawei.agconnect.crash.internal.bean.EventBody;
import com.huawei.agconnect.crash.internal.bean.HeaderInfo;
import com.huawei.agconnect.crash.internal.bean.LogInfo;
import com.huawei.agconnect.crash.internal.bean.StackInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.UUID;

import okio.BufferedSink;
import okio.Okio;

public class CrashReportTask implements Runnable {
    public final Throwable throwable;

    /**
     * The logSource argument is not kept; only the throwable is stored for run.
     */
    public CrashReportTask(LogSource logSource, Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public void run() {
        CrashHandler handler = CrashHandler.instance;
        Throwable throwable = this.throwable;
        DeviceInfo deviceInfo = new DeviceInfo.Builder(handler.context).build();
        Event.Builder builder = new Event.Builder(handler.context);
        builder.level(1);
        builder.device(deviceInfo);
        builder.now();
        // A "JAVA" classification takes the summary from the throwable itself, records its stack
        // with false, then walks the cause chain from outermost to innermost, recording each cause
        // with true.
        if ("JAVA".equals(CrashNonFatalReporter.instance.classifyCrash(throwable))) {
            builder.summary(throwable);
            builder.addStack(new StackInfo.Builder(throwable, false).build());
            for (Throwable cause = throwable.getCause(); cause != null; cause = cause.getCause()) {
                builder.addStack(new StackInfo.Builder(cause, true).build());
            }
        } else {
            // Non-Java crash: rebuild it as a plain exception without the type prefix
            Exception exception = new Exception(throwable.toString()
                    .replace(new StringBuilder("java.lang.Exception: ").append(CrashNonFatalReporter.instance.classifyCrash(throwable)).toString(), ""));
            // Copying the frames keeps the original trace; otherwise the new exception would carry
            // the frames of this run method.
            exception.setStackTrace(throwable.getStackTrace());
            builder.summary(exception);
            builder.addStack(new StackInfo.Builder(exception, false).build());
        }
        SessionStore userInfoStore = SessionStore.instance;
        String userId;
        // userId is read while holding the store's lock, but getStatusInfos below is called
        // outside it.
        synchronized (userInfoStore) {
            userId = userInfoStore.userId;
        }
        builder.userId(userId);
        builder.statusInfoList(userInfoStore.getStatusInfos());
        CrashLogManager logStore = CrashLogManager.INSTANCE;
        List<LogInfo> logInfoList;
        synchronized (logStore) {
            // Log entries are fetched while holding the manager's lock.
            logInfoList = logStore.logger.drainLogInfos();
        }
        builder.logInfoList(logInfoList);
        Event event = builder.build();
        // The classification is computed again, and non-JAVA events are given the type "Other"
        // after build, overriding whatever type the builder set.
        if (!"JAVA".equals(CrashNonFatalReporter.instance.classifyCrash(throwable))) {
            event.setType("Other");
        }
        HeaderInfo headerInfo = new HeaderInfo.Builder(handler.context).build();
        (handler.eventBody = new EventBody()).setEvent(event);
        handler.eventBody.setHeader(headerInfo);
        Context context = handler.context;
        EventBody eventBody = handler.eventBody;
        File crashDir = CrashNonFatalReporter.instance.getCrashDir(context);
        Logger.d("CrashFileImpl", "writeFile");
        // With no crash directory nothing is written, but the trimming below still runs.
        if (crashDir != null) {
            // A random UUID name keeps each report in its own file.
            File crashFile = new File(crashDir, UUID.randomUUID().toString());
            BufferedSink sink = null;
            try {
                sink = Okio.buffer(Okio.sink(crashFile));
                // The JSON is encoded in the platform default charset, so a reader must decode it
                // the same way.
                sink.writeString(eventBody.toJsonString(), Charset.defaultCharset());
            } catch (FileNotFoundException e) {
                Logger.e("CrashFileImpl", "FileNotFoundException");
            } catch (IOException e) {
                Logger.e("CrashFileImpl", "IOException");
            } finally {
                // Closing the buffered sink flushes it; without this the buffered JSON may never
                // reach the file.
                if (sink != null) {
                    try {
                        sink.close();
                    } catch (IOException e) {
                        Logger.e("CrashFileImpl", "write crash to file failed");
                    }
                }
            }
        }
        // Keep at most 10 crash files, deleting the oldest entries
        CrashFileManager fileManager = CrashFileManager.instance;
        Context fileContext = handler.context;
        File dir = CrashNonFatalReporter.instance.getCrashDir(fileContext);
        // The cast requires the manager instance to be a CrashFileManagerImpl, otherwise a
        // ClassCastException is thrown.
        List<File> files = ((CrashFileManagerImpl) fileManager).listCrashFiles(fileContext, true, dir);
        if (files.size() > 10) {
            // With 13 files, excess is 3 and indices 0, 1 and 2 are deleted; a failed delete is
            // only logged, so more than ten files can remain.
            int excess = files.size() - 10;
            for (int i = 0; i < excess; i++) {
                if (!files.get(i).delete()) {
                    Logger.e("AGCCrashNonFatal", "delete file failed");
                }
            }
        }
    }
}
