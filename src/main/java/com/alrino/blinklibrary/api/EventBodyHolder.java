package com.alrino.blinklibrary.api;

import com.huawei.agconnect.crash.internal.bean.EventBody;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A crash event ready to upload, with the client token that authorises the upload.
 */
public class EventBodyHolder {
    public EventBody eventBody;
    public String token;

    public void setEventBody(EventBody eventBody) {
        this.eventBody = eventBody;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public RequestBody toRequestBody() {
        // The body is the event's JSON sent as application/json, so eventBody must be set first;
        // the token is not part of it.
        return RequestBody.create(eventBody.toJsonString(), MediaType.parse("application/json"));
    }
}
