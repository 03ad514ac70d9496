/*
 * Turns any value into an OkHttp request body holding JSON text produced by JsonEncoder, sent with
 * a UTF-8 JSON media type.
 */
package com.alrino.blinklibrary.api;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

public class JsonRequestConverter<Request> implements RequestBodyConverter {
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    @Override
    public Object convert(Object value) throws IOException {
        String request;
        try {
            request = new JsonEncoder().encode(value);
        } catch (JSONException e) {
            // Encoding failures are rewrapped as IOException, so callers handle them like any
            // other I/O error.
            throw new IOException(e);
        }
        return RequestBody.create(JSON_MEDIA_TYPE, request);
    }
}
