package com.alrino.blinklibrary.api;

/**
 * What a request signature covers: method, URL, body, transaction id and the signed headers.
 */
public class SignPayload {
    public String url;
    public String transId;
    public String method;
    public String body;
    /** [0] the signed headers as "name=value&...", [1] their names as "name;...". */
    public String[] headers;
    /**
     * The only final field; the others are filled after construction and stay null until then.
     */
    public final String appId;

    public SignPayload(String appId) {
        this.appId = appId;
    }
}
