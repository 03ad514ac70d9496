/*
 * Record with three string fields that serializes to a three-element Gson JsonArray in the fixed
 * order first, second, third, each value passed through JsonValues.fromString.
 */
package com.alrino.blinklibrary.api;

import com.google.gson.JsonArray;

public class JsonArrayBody extends BaseRecord {

    public String firstItem;
    public String secondItem;
    public String thirdItem;

    @Override
    public JsonArray toJsonArray() {
        JsonArray jsonArray = new JsonArray();
        jsonArray.add(JsonValues.fromString(firstItem));
        jsonArray.add(JsonValues.fromString(secondItem));
        jsonArray.add(JsonValues.fromString(thirdItem));
        return jsonArray;
    }
}
