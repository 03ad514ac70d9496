/*
 * Builds the HTTP request that uploads a crash event body.
 */
package com.alrino.blinklibrary.api;

import okhttp3.Request;

public final class HttpRequests {
    /**
     * A crash upload: the event body posted with its client token.
     */
    public static class Post {
        public static final String URL = "https://collector/crash/v1/upload";

        public final EventBodyHolder body;
        public final ResponseParser parser;

        public Post(EventBodyHolder body, ResponseParser parser) {
            this.body = body;
            this.parser = parser;
        }

        public Request toRequest() {
            // The body is always sent as a POST to the fixed collector address.
            Request.Builder builder = new Request.Builder().url(URL).post(body.toRequestBody());
            // The client_token header is added only when the body carries a token, and it is left
            // out otherwise.
            if (body.token != null) {
                builder.header("client_token", body.token);
            }
            return builder.build();
        }
    }
}
