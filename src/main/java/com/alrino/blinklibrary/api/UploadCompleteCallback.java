/*
 * Finishes one crash upload. On success it deletes the uploaded file and completes the owning
 * ClientTokenCallback's task with null. On failure it passes the error on, and the file stays on
 * disk.
 */
package com.alrino.blinklibrary.api;

import com.huawei.agconnect.common.api.Logger;

import java.io.File;

public class UploadCompleteCallback implements CompletionListener<Void> {
    public final ClientTokenCallback owner;

    public UploadCompleteCallback(ClientTokenCallback clientTokenCallback) {
        this.owner = clientTokenCallback;
    }

    @Override
    public void onComplete(Task2<Void> task) {
        Logger.i("UploadFile", "upload finished");
        if (task.isSuccessful()) {
            Logger.d("UploadFile", "upload success");
            File file = owner.file;
            // A null file is skipped, and a failed delete is only logged; the upload still counts
            // as a success.
            if (file != null && !file.delete()) {
                Logger.e("UploadFile", "delete file failed");
            }
            this.owner.callback.setResult(null);
        } else {
            Logger.e("UploadFile", "upload failed");
            this.owner.callback.setException(task.getException());
        }
    }
}
