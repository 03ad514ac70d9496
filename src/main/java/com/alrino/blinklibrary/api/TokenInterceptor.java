/*
 * Adds the session's token and its expiry time as headers to each outgoing request, and sends the
 * request unchanged when there is no token info.
 */
package com.alrino.blinklibrary.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        TokenInfo tokenInfo = SessionManager.getInstance().getTokenInfo();
        if (null == tokenInfo){
            return chain.proceed(original);
        }
        // header replaces any existing value with the same name, and the expiry is sent as its
        // decimal string.
        Request request = original.newBuilder()
                .header("expireTime", String.valueOf(tokenInfo.getExpireTime()))
                .header("token", tokenInfo.getToken())
                .build();

        return chain.proceed(request);
    }
}
