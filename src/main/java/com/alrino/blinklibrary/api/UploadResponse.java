/*
 * An HTTP status code paired with the response body text, both final.
 */
package com.alrino.blinklibrary.api;

public class UploadResponse {
    public final int code;
    public final String body;

    public UploadResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
