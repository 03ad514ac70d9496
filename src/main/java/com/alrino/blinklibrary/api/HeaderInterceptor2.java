/*
 * OkHttp interceptor that rebuilds each outgoing request with five headers before passing it down
 * the chain: app code, Rest-Id, a fixed User-Type of 1, user detail and device id. Values are read
 * again on every request, so a change to Global.REST_ID applies from the next call.
 */
package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor2 implements Interceptor {

    /**
     * Interceptor class for setting of the headers for every request
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        // Request customization: add request headers
        Request.Builder requestBuilder = original.newBuilder()
                .header("App-Name",Constant.APP_CODE)
                .header("Rest-Id",String.valueOf(Global.REST_ID))
                .header("User-Type","1")
                .header("User-Detail", Utility.getUserDetail())
                .header("Device-Id",Utility.getDeviceId());
        Request request = requestBuilder.build();
        // Only the rebuilt request goes on, and the downstream response is returned as is; an
        // IOException from the chain propagates to the caller.
        return chain.proceed(request);
    }
}
