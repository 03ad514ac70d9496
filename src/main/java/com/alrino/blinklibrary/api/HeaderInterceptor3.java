/*
 * OkHttp interceptor that stamps each outgoing request with app, restaurant, user and device
 * identification headers.
 */
package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor3 implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        // header() replaces a same-named header rather than adding a second; values are read on
        // every request, so changes apply to the next call.
        Request request = original.newBuilder()
                .header("App-Name", Constant.APP_CODE)
                .header("Rest-Id", String.valueOf(Global.REST_ID))
                .header("User-Type", "1")
                .header("User-Detail", Utility.getUserDetail())
                .header("Device-Id", Utility.getDeviceId())
                .build();

        return chain.proceed(request);
    }
}
