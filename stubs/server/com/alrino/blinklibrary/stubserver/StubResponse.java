package com.alrino.blinklibrary.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** A status and a JSON body. */
public class StubResponse {
    public final int status;
    public final JsonElement body;
    /** Headers sent with the answer besides Content-Type. */
    public final Map<String, String> headers = new LinkedHashMap<>();

    public StubResponse(int status, JsonElement body) {
        this.status = status;
        this.body = body;
    }

    /** A body sent as it is (a page, SOAP) instead of JSON. */
    public String text;

    /** status with a page or document as its body. */
    public static StubResponse text(int status, String contentType, String text) {
        StubResponse response = new StubResponse(status, null);
        response.text = text;
        response.headers.put("Content-Type", contentType + "; charset=utf-8");
        return response;
    }

    /** 302 to location. */
    public static StubResponse redirect(String location) {
        StubResponse response = text(302, "text/html", "");
        response.headers.put("Location", location);
        return response;
    }

    /** 200 with {"status": 200, "msg": msg, "data": data}, the app's usual envelope. */
    public static StubResponse ok(String msg, Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("status", 200);
        body.addProperty("msg", msg);
        body.add("data", data instanceof JsonElement ? (JsonElement) data : StubServer.toJson(data));
        return new StubResponse(200, body);
    }

    /** status with {"status": status, "msg": msg}; the app shows msg for a 4xx. */
    public static StubResponse error(int status, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("msg", msg);
        return new StubResponse(status, body);
    }
}
