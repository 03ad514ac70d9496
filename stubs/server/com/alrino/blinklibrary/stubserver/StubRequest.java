package com.alrino.blinklibrary.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

/** One request as the stub server received it. */
public class StubRequest {
    public String method;
    public String path;
    /** The part of the path after a prefix route's prefix. */
    public String tail = "";
    public final Map<String, String> query = new HashMap<>();
    /** Header names in lower case. */
    public final Map<String, String> headers = new HashMap<>();
    public String body = "";

    /** The query parameter, or fallback when it is absent or empty. */
    public String query(String name, String fallback) {
        String value = query.get(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    public int queryInt(String name, int fallback) {
        try {
            return Integer.parseInt(query(name, String.valueOf(fallback)).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The JSON body as an object (empty when there is none). */
    public JsonObject json() {
        if (body == null || body.trim().isEmpty()) {
            return new JsonObject();
        }
        JsonElement element = JsonParser.parseString(body);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    /** A string member of the JSON body, or null. */
    public String field(String name) {
        JsonElement value = json().get(name);
        return value == null || value instanceof JsonNull ? null : value.getAsString();
    }

    /**
     * The session token the app sent: "Authorization: Bearer <token>" (session client) or the
     * "Session" header (admin and payment clients); null for a guest.
     */
    public String session() {
        String auth = headers.get("authorization");
        if (auth != null && auth.startsWith("Bearer ")) {
            return auth.substring("Bearer ".length()).trim();
        }
        String session = headers.get("session");
        return session == null || session.isEmpty() ? null : session;
    }
}
