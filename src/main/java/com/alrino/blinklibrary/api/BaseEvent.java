/*
 * Abstract event record serialized as a JSON array holding, in order, the info's own array, the
 * time (added by an external helper) and the label.
 */
package com.alrino.blinklibrary.api;

import com.google.gson.JsonArray;

public abstract class BaseEvent extends BaseRecord {
    public long time;
    public String label;
    public EventInfo info;

    @Override
    public JsonArray toJsonArray() {
        JsonArray jsonArray = new JsonArray();
        // info must be set before serializing, otherwise this throws NullPointerException.
        jsonArray.add(this.info.toJsonArray());
        com.huawei.agconnect.apms.e.h(this.time, jsonArray);
        jsonArray.add(JsonValues.fromString(this.label));
        return jsonArray;
    }

}
