package com.alrino.blinklibrary.api;

import java.io.IOException;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Turns a value of type F into one of type T (a request into its body, a body into its result).
 */
public interface RequestBodyConverter<F, T> {
    /**
     * Any conversion failure is reported as an IOException.
     */
    T convert(F value) throws IOException;

    /**
     * Makes converters from a response body to a given class, and from a request value to a
     * request body.
     */
    abstract class ConverterFactory {
        public abstract <T> RequestBodyConverter<ResponseBody, T> createResponseConverter(Class<T> type);

        public abstract <F> RequestBodyConverter<F, RequestBody> createRequestConverter();
    }
}
