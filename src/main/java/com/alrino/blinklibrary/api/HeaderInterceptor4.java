/*
 * Adds a fixed set of headers to every outgoing OkHttp request and passes the rebuilt request down
 * the chain. The header values are read from Constant, Global and Utility each time a request is
 * sent, so later changes to Global.SESSION or Global.REST_ID apply to the next request.
 */
package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor4 implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {

        Request original = chain.request();

        Request.Builder request = original.newBuilder();
        // header() replaces any existing value with the same name, so these values win over
        // headers set earlier.
        request.header("App-Name", Constant.APP_CODE);
        request.header("Rest-Id", String.valueOf(Global.REST_ID));
        request.header("User-Type", "1");
        request.header("Authorization", "Bearer " + Global.SESSION);
        request.header("User-Detail", Utility.getUserDetail());
        request.header("Device-Id", Utility.getDeviceId());

        return chain.proceed(request.build());
    }
}
