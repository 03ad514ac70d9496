/*
 * Runs a crash upload off the calling thread and returns its result as a task that finishes later.
 * The call runs on the executor, and the parser turns the response into an UploadResponse. Network
 * and parsing failures fail the task instead of being thrown.
 */
package com.alrino.blinklibrary.api;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Runs an upload call on the executor and gives its parsed answer as a task.
 */
public class HttpTaskClient {
    public final OkHttpClient client;
    public final Executor executor;

    public HttpTaskClient(OkHttpClient client, Executor executor) {
        this.client = client;
        this.executor = executor;
    }

    public Task2<UploadResponse> execute(final HttpRequests.Post post) {
        // The task is returned at once, and this source completes it from the worker thread.
        final TaskCompletionSource<UploadResponse> source = new TaskCompletionSource<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Response response;
                try {
                    response = client.newCall(post.toRequest()).execute();
                } catch (IOException e) {
                    // An I/O failure is wrapped as a NetworkCallException. There is no response to
                    // close here, so the method returns early.
                    source.setException(new NetworkCallException(e.getMessage(), true, e));
                    return;
                }
                try {
                    source.setResult(post.parser.parse(response));
                } catch (Exception e) {
                    // Any exception from parsing fails the task.
                    source.setException(e);
                } finally {
                    // The response is closed whether parsing succeeded or failed.
                    response.close();
                }
            }
        });
        return source.task;
    }
}
