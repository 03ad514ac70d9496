/*
 * Handles the auth token result for one crash upload. On success it stores the token string on the
 * event holder. It then rebuilds the backend host list from the comma-separated
 * "service/analytics/collector_url" setting and starts the request at host index 0. That request's
 * task reports to UploadCompleteCallback on the main executor. If the token request fails, the
 * upload's ConfigCallback fails with the token error.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.agconnect.common.api.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

public class ClientTokenCallback implements CompletionListener<AuthToken> {
    public final EventBodyHolder holder;
    public final Context context;
    /**
     * file is deleted after a successful upload; callback is the task handed back by
     * CrashUploader.uploadCrashFile.
     */
    public final File file;
    public final ConfigCallback callback;

    public ClientTokenCallback(CrashUploader crashUploader, EventBodyHolder eventBodyHolder, Context context, File file, ConfigCallback task) {
        this.holder = eventBodyHolder;
        this.context = context;
        this.file = file;
        this.callback = task;
    }

    @Override
    public void onComplete(Task2<AuthToken> task) {
        Logger.i("UploadFile", "getClientToken finished");
        if (task.isSuccessful()) {
            Logger.d("UploadFile", "getClientToken success");
            AuthToken clientTokenResult = task.getResult();
            this.holder.setToken(clientTokenResult.getTokenString());
            CrashBackend instance = CrashBackend.instance;
            Context context = this.context;
            EventBodyHolder eventBodyHolder = this.holder;
            String urls = AGConnectInstance.getDefaultInstance().getOptions().getSetting("service/analytics/collector_url");
            // For example, "a.com,b.com" gives two hosts, and an empty setting gives an empty
            // list.
            instance.hosts = TextUtils.isEmpty(urls) ? Collections.EMPTY_LIST : Arrays.asList(urls.split(","));
            // This local callback only tracks the host request; UploadCompleteCallback is what
            // completes this.callback.
            ConfigCallback callback = new ConfigCallback<>();
            Task2<Void> voidTask;
            // Only 1 to 10 hosts are accepted. Otherwise the local callback fails, so the listener
            // below handles both outcomes the same way.
            if (!instance.hosts.isEmpty() && instance.hosts.size() <= 10) {
                voidTask = instance.requestWithFallback(0, context, eventBodyHolder, callback);
            } else {
                Logger.e("CrashBackend", "the collector_url is empty or large than 10, please check the json");
                callback.setException(new IOException("the collector_url is empty or large than 10, please check the json"));
                voidTask = callback.task;
            }

            voidTask
                    .addOnCompleteListener(AppExecutors.shared.mainExecutor,
                            new UploadCompleteCallback(this));
        } else {
             this.callback.setException(task.getException());
        }
    }
}
