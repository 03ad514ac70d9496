/*
 * Uploads crash event bodies over HTTP, trying a list of hosts in order. requestWithFallback uses
 * an OkHttpClient whose interceptors point each request at the current host and deflate-compress
 * its body. The first host reuses the client cached in httpClient. It then runs a Post through
 * HttpTaskClient and settles the given ConfigCallback. Result listeners run on one shared
 * single-thread executor. When a network failure is rooted in an unknown host and hosts remain,
 * the call repeats itself with the next index, and every attempt reports to the same callback. The
 * hosts field starts empty, so it must be filled before any call.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.agconnect.common.api.Client;
import com.huawei.agconnect.common.api.Logger;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.zip.Deflater;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.DeflaterSink;
import okio.Okio;

public class CrashBackend {
    /**
     * A single thread makes success and failure handling for all uploads run one at a time, in
     * submission order.
     */
    public static final Executor callbackExecutor =
            Executors.newSingleThreadExecutor();
    public static final ResponseParser parser = new ResponseParser();
    public static CrashBackend instance = new CrashBackend();

    /**
     * Empty by default, so hosts.get(0) throws IndexOutOfBoundsException until a real list is
     * assigned.
     */
    public List<String> hosts = Collections.emptyList();
    /**
     * Built once with the first host and reused by later calls for that host; fallback calls
     * build their own client for their host.
     */
    public OkHttpClient httpClient;

    /**
     * Compresses the wrapped body with java.util.zip.Deflater while it is being written, so its
     * compressed size is not known in advance.
     */
    public static class DeflateRequestBody extends RequestBody {
        public final RequestBody body;
        public final Deflater deflater = new Deflater();

        public DeflateRequestBody(RequestBody body) {
            this.body = body;
        }

        @Override
        public long contentLength() {
            // BufferedRequestBody wraps this body so the request that is actually sent carries an
            // exact length.
            return -1; // unknown length
        }

        @Nullable
        @Override
        public MediaType contentType() {
            // Reports JSON no matter what content type the wrapped body has.
            return MediaType.parse("application/json");
        }

        @Override
        public void writeTo(@NonNull BufferedSink sink) throws IOException {
            BufferedSink deflateSink = Okio.buffer(new DeflaterSink(sink, deflater));
            body.writeTo(deflateSink);
            // Closing finishes the deflate stream so its last compressed bytes reach the sink.
            // BufferedRequestBody performs this write exactly once, at construction.
            deflateSink.close();
        }
    }

    /**
     * Writes the wrapped body into memory once, at construction. contentLength is then exact and
     * writeTo can be called again without touching the wrapped body.
     */
    public static class BufferedRequestBody extends RequestBody {
        public RequestBody body = null;
        public Buffer buffer = null;

        public BufferedRequestBody(RequestBody body) throws IOException {
            this.body = body;
            this.buffer = new Buffer();
            body.writeTo(this.buffer);
        }

        @Override
        public long contentLength() {
            return buffer.size();
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public void writeTo(@NonNull BufferedSink sink) throws IOException {
            // snapshot reads the buffered bytes without consuming them, so every call sends the
            // same content.
            sink.write(buffer.snapshot());
        }
    }

    public static class DeflateInterceptor implements Interceptor {
        @NonNull
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request originReq = chain.request();
            // Keeps the original method but swaps the body for its compressed, buffered form and
            // adds a Content-Encoding header.
            Request request = originReq.newBuilder()
                    .header("Content-Encoding", "deflater")
                    .method(originReq.method(), new BufferedRequestBody(new DeflateRequestBody(originReq.body())))
                    .build();
            return chain.proceed(request);
        }
    }

    public static class HostRewriteInterceptor implements Interceptor {
        public String host;

        public HostRewriteInterceptor(String host) {
            this.host = host;
        }

        @NonNull
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request request = chain.request();
            String schemeHost = request.url().scheme()
                    + "://" + request.url().host();
            String baseUrl = "https://" + host;
            String url = request.url().toString().replace(schemeHost, baseUrl);
            Request newRequest = request.newBuilder().url(url).build();
            Response response = chain.proceed(newRequest);
            return response;
        }
    }

    /**
     * index must be a valid position in hosts. The returned task completes later, from the
     * listeners, and not when this method returns.
     */
    public final Task2<Void> requestWithFallback(int index, Context context, EventBodyHolder eventBodyHolder, ConfigCallback configCallback) {
        final String host = hosts.get(index);
        // Only the first host uses the cached client; each fallback attempt builds a fresh client
        // for its own host.
        OkHttpClient client = index == 0 ? httpClient : null;
        if (client == null) {
            List<Interceptor> interceptor = new ArrayList<>();
            interceptor.add(new HostRewriteInterceptor(host));
            interceptor.add(new DeflateInterceptor());
            client = Client.build(context, interceptor);
            if (index == 0) {
                httpClient = client;
            }
        }
        // If Client.build yields null, a plain client is used, which has neither the host rewrite
        // nor the deflate interceptor.
        if (client == null) {
            client = new OkHttpClient();
        }
        // Assumes ExecutorProvider.instance is an ExecutorProvider.Default; any other type throws
        // ClassCastException here.
        Executor executor = ((ExecutorProvider.Default) ExecutorProvider.instance).executor;
        HttpRequests.Post ob = new HttpRequests.Post(eventBodyHolder, parser);
        AppContextHolder contextHolder;
        // The shared AppContextHolder is created under its lock, so concurrent first calls create
        // only one.
        synchronized (AppContextHolder.lock) {
            if (AppContextHolder.instance == null) {
                AppContextHolder.instance = new AppContextHolder(context);
            }
            contextHolder = AppContextHolder.instance;
        }
        BackendEnvironment environment = BackendEnvironment.instance;
        // The environment keeps the first holder assigned and is never overwritten here.
        if (environment.contextHolder == null) {
            environment.contextHolder = contextHolder;
        }
        Task2<UploadResponse> t = new HttpTaskClient(client, executor).execute(ob);
        t.addOnSuccessListener(callbackExecutor, new SuccessListener<UploadResponse>() {
            @Override
            public void onSuccess(UploadResponse result) {
                // Success settles the callback with null; the UploadResponse content is not passed
                // on.
                configCallback.setResult(null);
            }
        });
        t.addOnFailureListener(callbackExecutor, new FailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Failures map as follows. A network error caused by an unknown host moves on to
                // the next host if one is left. Any other network error becomes
                // AgcRequestException code 1. A non-network NetworkCallException becomes code 0.
                // Any other exception becomes AgcApiException code 2.
                if (e instanceof NetworkCallException) {
                    NetworkCallException agcNetException = (NetworkCallException) e;
                    if (agcNetException.networkError) {
                        if (agcNetException.rootCause instanceof UnknownHostException) {
                            // With 2 hosts, a failure at index 0 retries with index 1. A failure
                            // at index 1 gives next = 2, which is not below 2, so it falls through
                            // to the code 1 error.
                            int next = index + 1;
                            if (next < hosts.size()) {
                                // retry with the next host, if one is left
                                Logger.e("CrashBackend", "UnknownHostException:" + host);
                                requestWithFallback(next, context, eventBodyHolder, configCallback);
                                return;
                            }
                        }
                        Logger.e("CrashBackend", "AGCNetworkException:" + host);
                        configCallback.setException(new AgcRequestException(e.getMessage(), 1));
                    } else {
                        configCallback.setException(new AgcRequestException(e.getMessage(), 0));
                    }
                } else {
                    configCallback.setException(new AgcApiException(e.getMessage(), 2));
                }
            }
        });
        // Fallback calls pass the same callback, so the caller's task settles once, with the last
        // attempt's outcome.
        return configCallback.task;
    }
}
