package com.alrino.blinklibrary.api;

import java.io.IOException;

import okhttp3.Response;

/**
 * Reads an upload's HTTP answer; anything but a 2xx is a failed call.
 */
public class ResponseParser {
    public UploadResponse parse(Response response) throws IOException {
        // A missing body counts as empty text, so the error message and the result never hold
        // null.
        String body = response.body() == null ? "" : response.body().string();
        if (!response.isSuccessful()) {
            throw new NetworkCallException("HTTP " + response.code() + " " + body, false, null);
        }
        return new UploadResponse(response.code(), body);
    }
}
