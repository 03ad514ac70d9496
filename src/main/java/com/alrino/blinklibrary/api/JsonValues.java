/*
 * Wraps Java values that may be null in Gson JsonPrimitive objects and replaces null with a
 * default: false for booleans, NaN for numbers, and the four-character text "null" for strings.
 */
package com.alrino.blinklibrary.api;

import com.google.gson.JsonPrimitive;

public class JsonValues {

    public static final Number NAN = Float.NaN;

    public static JsonPrimitive fromBoolean(Boolean value) {
        return new JsonPrimitive(value == null ? Boolean.valueOf(false) : value);
    }

    public static JsonPrimitive fromNumber(Number value) {
        return new JsonPrimitive(value == null ? NAN : value);
    }

    /**
     * A null string becomes the JSON string "null", not a JSON null, so readers cannot tell it
     * apart from the literal text.
     */
    public static JsonPrimitive fromString(String value) {
        return new JsonPrimitive(value == null ? "null" : value);
    }
}
