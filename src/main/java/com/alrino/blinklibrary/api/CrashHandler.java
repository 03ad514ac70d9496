/*
 * Catches uncaught exceptions for the process, turns the first one into a crash report, stores it
 * and passes the exception on to the earlier handler. The constructor keeps the handler it is
 * given and, five seconds later on the main thread, runs a CrashHandlerInstaller built with this
 * instance. When a thread dies, uncaughtException calls initEvent, which builds an EventBody from
 * the throwable, every thread with a non-empty stack, session data and drained logs. sendReport
 * then writes that body to a crash file and waits for a background task. Static flags limit the
 * report and each handler call to one per process.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.huawei.agconnect.common.api.Logger;
import com.huawei.agconnect.crash.internal.bean.DeviceInfo;
import com.huawei.agconnect.crash.internal.bean.Event;
import com.huawei.agconnect.crash.internal.bean.EventBody;
import com.huawei.agconnect.crash.internal.bean.HeaderInfo;
import com.huawei.agconnect.crash.internal.bean.LogInfo;
import com.huawei.agconnect.crash.internal.bean.StackInfo;
import com.huawei.agconnect.crash.internal.bean.ThreadInfo;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Only one handler is expected per process: each constructor call overwrites the static instance
 * with itself.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static CrashHandler instance;

    /**
     * Set by the first collected exception and not cleared in this class, so later exceptions are
     * only logged.
     */
    public static final AtomicBoolean handlingFlag = new AtomicBoolean(false);
    /**
     * Each flag lets its handler be called at most once, even if handling fails and another
     * exception arrives.
     */
    public static final AtomicBoolean secondaryHandlerFlag = new AtomicBoolean(false);
    public static final AtomicBoolean defaultHandlerFlag = new AtomicBoolean(false);

    public Context context;
    public Thread.UncaughtExceptionHandler defaultHandler;
    public Thread.UncaughtExceptionHandler secondaryHandler;
    public EventBody eventBody;

    /**
     * The handler passed in is called after reporting, or the process is killed if it is null.
     */
    public CrashHandler(Context context, Thread.UncaughtExceptionHandler handler) {
        this.context = context;
        this.defaultHandler = handler;
        this.secondaryHandler = null;
        instance = this;
        // The delay means exceptions thrown in the first five seconds go only through whatever
        // handler is installed at that time.
        new Handler(Looper.getMainLooper()).postDelayed(new CrashHandlerInstaller(this), 5000);
    }

    /**
     * Returns true only when collection is enabled, no exception is already being handled and both
     * throwable and context are non-null; only then is eventBody replaced.
     */
    public final boolean initEvent(Thread thread, Throwable throwable) {
        if (CrashConfig.instance.isCrashCollectionEnabled()) {
            if (handlingFlag.get()) {
                Logger.e("AGConnectCrashHandler", "is handling exception");
                return false;
            } else {
                handlingFlag.set(true);
                Logger.e("AGConnectCrashHandler", "exception catch:'" + throwable + "' from thread " + thread.getName());
                // The handling flag is already set here, so a null throwable or context still
                // blocks every later report.
                if (throwable != null && this.context != null) {
                    DeviceInfo deviceInfo = (new DeviceInfo.Builder(this.context)).build();
                    Event.Builder build = new Event.Builder(this.context);
                    build.level(0);
                    build.device(deviceInfo);
                    build.now();
                    build.summary(throwable);

                    // The first stack is the thrown exception, the rest are its causes
                    boolean isCause = false;

                    // Walks the cause chain until getCause returns null; a throwable with two
                    // causes yields three stacks, the first flagged false and the other two true.
                    do {
                        StackInfo mainThreadStack = (new StackInfo.Builder(throwable, isCause)).build();
                        build.addStack(mainThreadStack);
                        isCause = true;
                    } while((throwable = throwable.getCause()) != null);

                    // Threads whose stack array is empty are skipped.
                    for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
                        if (((StackTraceElement[])entry.getValue()).length > 0) {
                            ThreadInfo threadInfo = (new ThreadInfo.Builder((Thread)entry.getKey())).build();
                            build.addThread(threadInfo);
                        }
                    }

                    SessionStore sessionStore = SessionStore.instance;
                    String userId;
                    // Both singletons are read under their own locks, matching how other code is
                    // expected to guard them.
                    synchronized (sessionStore) {
                        userId = sessionStore.userId;
                    }
                    build.userId(userId);
                    build.statusInfoList(sessionStore.getStatusInfos());
                    CrashLogManager crashLogManager = CrashLogManager.INSTANCE;
                    List<LogInfo> logInfoList1;
                    synchronized (crashLogManager) {
                        // Draining hands the buffered log entries to this report.
                        logInfoList1 = crashLogManager.logger.drainLogInfos();
                    }
                    build.logInfoList(logInfoList1);
                    Event event = build.build();
                    HeaderInfo headerInfo = new HeaderInfo.Builder(this.context).build();
                    this.eventBody = new EventBody();
                    this.eventBody.setEvent(event);
                    this.eventBody.setHeader(headerInfo);
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            Logger.i("AGConnectCrashHandler", "the collection status is off");
            return false;
        }
    }

    /**
     * Needs a prior successful initEvent, since it reads eventBody.
     */
    public final void sendReport() {
        CrashFileStore crashFileStore = (CrashFileStore)EventStoreFactory.instance;
        Context context = this.context;
        EventBody body = this.eventBody;
        // The file is written on the crashing thread before the background task starts.
        File eventFile = crashFileStore.writeCrashFile(context, body, crashFileStore.getCrashDirectory(context));
        final EventBodyHolder eventBodyHolder = new EventBodyHolder();
        eventBodyHolder.setEventBody(this.eventBody);
        final CountDownLatch latch = new CountDownLatch(1);
        TaskExecutor.submit(new CountDownHolder(this, eventBodyHolder, eventFile, latch));

        try {
            // Waits at most one second for the latch to reach zero; on timeout or interrupt it
            // only logs and returns, so a slow upload cannot hold up the crash.
            if (!latch.await(1L, TimeUnit.SECONDS)) {
                Logger.e("AGConnectCrashHandler", "await failed");
            }
        } catch (InterruptedException e) {
            Logger.e("AGConnectCrashHandler", e.getMessage());
        }

    }

    /**
     * Synchronized so two crashing threads handle their exceptions one after the other.
     */
    @Override
    public synchronized void uncaughtException(Thread thread, Throwable throwable) {
        // Catching Throwable means a failure while reporting or in the secondary handler still
        // lets the default handler below run.
        try {
            if (this.initEvent(thread, throwable)) {
                this.sendReport();
            }

            if (this.secondaryHandler != null && !secondaryHandlerFlag.get()) {
                secondaryHandlerFlag.set(true);
                Logger.d("AGConnectCrashHandler", "set last handler handing flag as TRUE");
                this.secondaryHandler.uncaughtException(thread, throwable);
            }
        } catch (Throwable e) {
            Logger.e("AGConnectCrashHandler", "An Exception happen when handler uncaught exception");
        }

        Logger.d("AGConnectCrashHandler", "onHandlerException has done");
        if (this.defaultHandler != null) {
            if (!defaultHandlerFlag.get()) {
                defaultHandlerFlag.set(true);
                this.defaultHandler.uncaughtException(thread, throwable);
            }
        } else {
            // With no previous handler to end the process, it is killed directly.
            Process.killProcess(Process.myPid());
        }

    }
}
