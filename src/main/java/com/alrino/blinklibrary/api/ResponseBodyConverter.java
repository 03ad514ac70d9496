package com.alrino.blinklibrary.api;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Reads a JSON response body into an object of the given class.
 */
public class ResponseBodyConverter<T> implements RequestBodyConverter<ResponseBody, T> {
    public final Class<T> type;

    public ResponseBodyConverter(Class<T> type) {
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // Every parse failure becomes an IOException, and the body is closed whether parsing
        // worked or not.
        try {
            // string() reads the whole body into memory at once.
            return JsonConverter.fromJson(value.string(), type);
        } catch (Exception e) {
            throw new IOException(e);
        } finally {
            value.close();
        }
    }
}
