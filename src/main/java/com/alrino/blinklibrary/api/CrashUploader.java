/*
 * Uploads stored crash reports to the crash backend. The shared instance owns a Handler on its own
 * "upload-crash-thread" HandlerThread. UploadTask scans Java crash files, native crash files and
 * non-fatal report files. It turns each usable file into an EventBody inside an EventBodyHolder
 * and passes it to uploadCrashFile. That method chains a token request, the host request and, on
 * success, deletion of the file. Between the second and third scans, the Java and native crash
 * directories are pruned to ten files each.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.huawei.agconnect.common.api.Logger;
import com.huawei.agconnect.crash.internal.AGConnectNativeCrash;
import com.huawei.agconnect.crash.internal.AGConnectNativeInfo;
import com.huawei.agconnect.crash.internal.bean.Event;
import com.huawei.agconnect.crash.internal.bean.EventBody;
import com.huawei.agconnect.crash.internal.bean.LogInfo;
import com.huawei.agconnect.crash.internal.bean.StackInfo;
import com.huawei.agconnect.crash.internal.bean.StatusInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okio.Okio;

public class CrashUploader {
    /**
     * Built during class initialization, so the upload thread starts when CrashUploader is first
     * used.
     */
    public static final CrashUploader instance = new CrashUploader();
    public Handler handler;

    public CrashUploader() {
        HandlerThread thread = new HandlerThread("upload-crash-thread");
        thread.start();
        // The Handler uses the new thread's looper, so work posted to it runs off the main thread.
        handler = new Handler(thread.getLooper());
    }

    public static final class UploadTask implements Runnable {

        public UploadTask(Context c) {
            mContext = c;
        }

        @Override
        public void run() {
            EventStoreFactory eventStoreFactory = EventStoreFactory.instance;
            Context context = this.mContext;
            // The factory's instance is cast to CrashFileStore; any other type makes the run throw
            // ClassCastException.
            CrashFileStore store = (CrashFileStore) eventStoreFactory;
            List<File> list = store.listCrashFiles(context, false, store.getCrashDirectory(context));
            Logger.i("UploadFile", "upload crash files, size:" + list.size());
            for (File f1 : list) {
                String json = null;
                try {
                    // Each file is read whole as UTF-8. A read error leaves json null, and the
                    // file is skipped but stays on disk.
                    json = Okio.buffer(Okio.source(f1)).readUtf8();
                } catch (IOException ignored) {

                }
                if (json == null) {
                    continue;
                }
                EventBody eventBody = EventBody.creatByJson(json);
                // Files whose JSON does not parse are also skipped and left in place.
                if (eventBody == null) {
                    continue;
                }
                EventBodyHolder holder = new EventBodyHolder();
                holder.setEventBody(eventBody);
                // uploadCrashFile returns as soon as the token request starts, so this loop does
                // not wait for uploads.
                CrashUploader.instance.uploadCrashFile(this.mContext, holder, f1);
            }
            AGConnectNativeCrash nativeCrash = new AGConnectNativeCrash(this.mContext);
            List<File> logFileList = nativeCrash.loadFile(this.mContext, false);

            for (File f2 : logFileList) {
                String json = null;
                try {
                    json = Okio.buffer(Okio.source(f2)).readUtf8();
                } catch (IOException ignored) {
                }
                if (json == null) {
                    continue;
                }
                AGConnectNativeInfo agConnectNativeInfo = AGConnectNativeInfo.creatByJson(json);
                if (agConnectNativeInfo == null) {
                    // Unlike the Java pass, a native file that does not parse is deleted right
                    // away.
                    if (f2 != null && !f2.delete()) {
                        Logger.e("UploadFile", "creat json failed and delete file failed");
                    }
                } else {
                    String summary = agConnectNativeInfo.getSummary();
                    long eventtime = agConnectNativeInfo.getEventtime();
                    List<LogInfo> logInfos = agConnectNativeInfo.getLogInfos();
                    List<StatusInfo> statusInfos = agConnectNativeInfo.getStatusInfos();
                    String userId = agConnectNativeInfo.getUserId();
                    // Each native file gets its own EventBody, because the uploads run
                    // asynchronously.
                    nativeCrash.collectInfo();
                    EventBody eventBody2 = nativeCrash.getEventBody();
                    Event event = eventBody2.getEvent();
                    event.setSummary(summary);
                    event.setEventtime(eventtime);
                    event.setLogInfos(logInfos);
                    event.setStatusInfos(statusInfos);
                    event.setUserId(userId);
                    // The native report becomes an "NDK" event whose single stack entry uses the
                    // summary as its message.
                    event.setType("NDK");
                    StackInfo stackInfo = new StackInfo();
                    stackInfo.setMessage(summary);
                    stackInfo.setStack(agConnectNativeInfo.getStack());
                    ArrayList<StackInfo> stackInfos = new ArrayList<>();
                    stackInfos.add(stackInfo);
                    event.setStack(stackInfos);
                    EventBodyHolder eventBodyHolder2 = new EventBodyHolder();
                    eventBodyHolder2.setEventBody(eventBody2);
                    CrashUploader.instance.uploadCrashFile(this.mContext, eventBodyHolder2, f2);
                }
            }
            // keep only the newest 10 crash files and native crash files
            Context context3 = this.mContext;
            CrashFileStore store2 = (CrashFileStore) EventStoreFactory.instance;
            List<File> listCrashFiles2 = store2.listCrashFiles(context3, true, store2.getCrashDirectory(context3));
            int size = listCrashFiles2.size();
            // Deletes the first size - 10 entries, so the list's order decides which files
            // survive. For example, 13 files lose indices 0, 1 and 2, and 10 or fewer lose none.
            for (int i2 = 0; i2 < size - 10; ++i2) {
                if (!listCrashFiles2.get(i2).delete()) {
                    Logger.e("UploadFile", "delete file failed");
                }
            }
            AGConnectNativeCrash nativeCrash2 = new AGConnectNativeCrash(context3);
            List<File> loadFile2 = nativeCrash2.loadFile(context3, false);
            int size2 = loadFile2.size();
            // The same pruning is applied to native files, listed as in the upload pass.
            for (int i3 = 0; i3 < size2 - 10; ++i3) {
                if (!loadFile2.get(i3).delete()) {
                    Logger.e("UploadFile", "delete native file failed");
                }
            }
            CrashNonFatalReporter reporter = CrashNonFatalReporter.instance;
            List<File> logFileList2;

            File crashDir = reporter.getCrashDir(reporter.appContext);
            // A missing directory and a failed listing both give an empty list, so the loop below
            // does nothing.
            if (crashDir == null) {
                logFileList2 = new ArrayList<>(0);
            } else {
                File[] fileArr = crashDir.listFiles();
                logFileList2 = fileArr == null ? Collections.EMPTY_LIST : Arrays.asList(fileArr);
            }

            for (File f3 : logFileList2) {
                String json = null;
                try {
                    json = Okio.buffer(Okio.source(f3)).readUtf8();
                } catch (IOException ignored) {

                }
                if (json == null) {
                    continue;
                }
                // Non-fatal reports go through the same read, parse and upload steps as Java crash
                // files.
                EventBody eventBody = EventBody.creatByJson(json);
                if (eventBody == null) {
                    continue;
                }
                EventBodyHolder holder = new EventBodyHolder();
                holder.setEventBody(eventBody);
                CrashUploader.instance.uploadCrashFile(this.mContext, holder, f3);
            }
        }

        public final Context mContext;
    }

    /**
     * Returns the task at once. It completes with null after a successful upload and file
     * deletion, or with the token or upload error. Both listeners run on the main executor.
     */
    public Task2<Void> uploadCrashFile(Context context, EventBodyHolder eventBodyHolder, File file) {
        Logger.i("UploadFile", "uploadTask start");
        AuthService authService = AGConnectInstance.getDefaultInstance().getService(AuthService.class);
        ConfigCallback callback = new ConfigCallback<>();
        authService.getTokens().addOnCompleteListener(AppExecutors.shared.mainExecutor,
                new ClientTokenCallback(this, eventBodyHolder, context, file, callback));
        return callback.task;
    }

}
