package com.alrino.blinklibrary.api;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the files queued in the upload folder to the configured upload URL, one POST each; a file
 * the server accepts is deleted, the others stay for the next round. Failures raise the backoff
 * level that stretches the upload interval; a round without failure resets it.
 */
public class Uploader2 {
    /**
     * Shared by all uploads so that the connection pool and threads are reused.
     */
    public static final OkHttpClient client = new OkHttpClient();
    public static final MediaType ZIP = MediaType.get("application/zip");

    public final File uploadFolder;

    /** The upload folder is "upload" inside the given folder, next to the record file. */
    public Uploader2(String folder) {
        uploadFolder = new File(folder, "upload");
        // If creation fails, this is only logged. listFiles then returns null and upload() returns
        // early.
        if (!uploadFolder.isDirectory() && !uploadFolder.mkdirs()) {
            LogUtil.error("Uploader", "create upload folder failed");
        }
    }

    /** A name safe for a file name: anything but letters, digits, '(', ')' and '.' becomes '-'. */
    public static String sanitizeName(String name) {
        // For example, "my file/v2.zip" becomes "my-file-v2.zip". Null gives "".
        return name == null ? "" : name.replaceAll("[^a-zA-Z0-9().]", "-");
    }

    public void upload() {
        UploadConfig config = UploadConfig.Holder.instance;
        File[] files = uploadFolder.listFiles();
        // null when the folder is missing or unreadable. An empty folder leaves the backoff level
        // unchanged.
        if (files == null || files.length == 0) {
            return;
        }
        // Checked after listing, so an empty folder logs nothing. A missing URL also leaves the
        // backoff level unchanged.
        if (TextUtils.isEmpty(config.uploadUrl)) {
            LogUtil.error("Uploader", "no upload url");
            return;
        }
        boolean failed = false;
        for (File file : files) {
            // Subfolders are skipped and never sent.
            if (!file.isFile()) {
                continue;
            }
            Request request = new Request.Builder().url(config.uploadUrl)
                    .header("fileName", file.getName())
                    .post(RequestBody.create(file, ZIP)).build();
            // try-with-resources closes the response body, which releases the connection.
            try (Response response = client.newCall(request).execute()) {
                if (response.isSuccessful()) {
                    // A file that cannot be deleted stays and is sent again in the next round.
                    LogUtil.debug("Uploader", file.delete() ? "upload success" : "upload success, delete failed");
                } else {
                    LogUtil.error("Uploader", "upload failed, code " + response.code());
                    failed = true;
                }
            } catch (IOException | IllegalArgumentException e) {
                LogUtil.error("Uploader", "upload failed: " + e.getMessage());
                failed = true;
            }
        }
        // A single failed file raises the level for the whole round. The level stops at 5, so 5
        // stays 5, and any round without a failure drops it to 0.
        config.backoffLevel = failed ? Math.min(config.backoffLevel + 1, 5) : 0;
        // Stored so that the level survives restarts.
        config.editor.putInt("UPLOAD_BACKOFF", config.backoffLevel).apply();
    }
}
