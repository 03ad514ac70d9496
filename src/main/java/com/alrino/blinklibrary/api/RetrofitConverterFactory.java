/*
 * Supplies two converters: a ResponseBodyConverter turns responses into the requested type, and a
 * JsonRequestConverter turns outgoing values into request bodies.
 */
package com.alrino.blinklibrary.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class RetrofitConverterFactory extends RequestBodyConverter.ConverterFactory {

    @Override
    public <T> RequestBodyConverter<ResponseBody, T> createResponseConverter(Class<T> type) {
        return new ResponseBodyConverter<>(type);
    }

    @Override
    public <F> RequestBodyConverter<F, RequestBody> createRequestConverter() {
        return new JsonRequestConverter<>();
    }
}
