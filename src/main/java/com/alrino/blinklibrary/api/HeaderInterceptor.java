/*
 * OkHttp interceptor that copies every outgoing request, adds five headers to the copy and passes
 * it down the chain.
 */
package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request original = chain.request();
        // header replaces any existing value with the same name. The values are read on each call,
        // so a changed Global.SESSION applies to later requests.
        Request.Builder requestBuilder = original.newBuilder()
                .header("App-Name", Utility.getAppName())
                .header("User-Type", "1")
                .header("Session", Global.SESSION)
                .header("User-Detail", Utility.getUserDetail())
                .header("Device-Id", Utility.getDeviceId());

        Request request = requestBuilder.build();
        return chain.proceed(request);
    }

}
