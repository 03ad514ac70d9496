/*
 * Turns objects into JSON text with Gson and reports any failure as a checked JSONException.
 */
package com.alrino.blinklibrary.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;

/**
 * Writes an object as JSON; with serializeNulls, null fields are written too.
 */
public class JsonEncoder {
    public final Gson gson;

    public JsonEncoder() {
        // The no-argument constructor writes null fields.
        this(true);
    }

    public JsonEncoder(boolean serializeNulls) {
        GsonBuilder builder = new GsonBuilder();
        if (serializeNulls) {
            builder.serializeNulls();
        }
        this.gson = builder.create();
    }

    public String encode(Object value) throws JSONException {
        try {
            return gson.toJson(value);
        } catch (RuntimeException e) {
            throw new JSONException(e.getMessage());
        }
    }
}
