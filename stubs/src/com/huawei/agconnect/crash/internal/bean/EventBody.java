package com.huawei.agconnect.crash.internal.bean;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

// Stand-in for Huawei AGConnect Crash's EventBody bean (not served): header plus event, as JSON.
public class EventBody {
    public HeaderInfo header;
    public Event event;

    public void setEvent(Event event) { this.event = event; }
    public void setHeader(HeaderInfo header) { this.header = header; }
    public Event getEvent() { return event; }

    public String toJsonString() {
        return new Gson().toJson(this);
    }

    public static EventBody creatByJson(String json) {
        try {
            return new Gson().fromJson(json, EventBody.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
