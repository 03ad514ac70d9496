/*
 * Base OkHttp interceptor that gathers the parts of a request to be signed into a SignPayload:
 * URL, method, body text, a transaction id, and the headers to sign. Subclasses implement
 * proceedSigned to apply that payload to the request.
 */
package com.alrino.blinklibrary.api;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

public abstract class SigningInterceptor implements Interceptor {
    /**
     * sign request
     * @param request Request
     * @return Request
     * @throws IOException when to Api Exception occur
     */
    public Request signRequest(Request request) throws IOException {
        // Stays empty for requests without a body; otherwise the body is written to a buffer and
        // read as UTF-8.
        String body = "";
        final RequestBody requestBody = request.body();
        if (requestBody != null) {
            final Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            body = buffer.readUtf8();
        }
        // An existing X-Request-ID is reused only when exactly one value is present; otherwise a
        // random UUID is generated below.
        List<String> transIds = request.headers().values("X-Request-ID");
        String transId = null;
        if (transIds.size() == 1) {
            transId = transIds.get(0);
        }
        String cpInfo = request.headers().get("X-CP-Info");
        String method = request.method();
        String url = request.url().toString();

        SignPayload payload = new SignPayload(null);
        if (TextUtils.isEmpty(transId)) {
            LogUtil.d("SignRequest", "create transId");
            transId = UUID.randomUUID().toString();
        }
        payload.url = url;
        payload.transId = transId;
        payload.method = method;
        payload.body = body;
        // Specific headers to be signed
        Map<String, String> radicalHeaders = new HashMap<>(4);
        // X-CP-Info is the only header that can be signed, and only when it is non-empty.
        if (!TextUtils.isEmpty(cpInfo)) {
            radicalHeaders.put("X-CP-Info", cpInfo);
        }
        // Index 0 holds name=value pairs joined by &, and index 1 holds names joined by ;.
        String[] headerStrs = new String[2];
        Iterator<Map.Entry<String, String>> iterator = radicalHeaders.entrySet().iterator();
        StringBuffer radicalHeaderString = new StringBuffer("");
        StringBuffer signHeaders = new StringBuffer("");
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            radicalHeaderString.append(next.getKey()).append("=")
                .append(next.getValue()).append("&");
            signHeaders.append(next.getKey()).append(";");
        }
        // The trailing separator is dropped; for example, X-CP-Info "abc" gives "X-CP-Info=abc"
        // and "X-CP-Info", and without that header both entries are "".
        headerStrs[0] =  TextUtils.isEmpty(radicalHeaderString)? "" :
            radicalHeaderString.substring(0, radicalHeaderString.length() - 1);
        headerStrs[1] =  TextUtils.isEmpty(signHeaders)? "" :
            signHeaders.substring(0, signHeaders.length() - 1);
        payload.headers = headerStrs;
        return proceedSigned(request, payload);
    }

    /**
     * Receives the original request together with the filled payload.
     */
    public abstract Request proceedSigned(Request request, SignPayload payload)
        throws IOException;
}
