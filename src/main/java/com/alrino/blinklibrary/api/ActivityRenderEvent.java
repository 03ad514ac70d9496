/*
 * Records one activity render measurement (activity name, start, inflate, layout and draw times)
 * with the event time and a time snapshot, and serializes them as a positional JSON array.
 */
package com.alrino.blinklibrary.api;

import com.google.gson.JsonArray;

public class ActivityRenderEvent extends BaseEvent {
    public String activityName;
    public long startTime;
    public long layoutTime;
    public long inflateTime;
    public long drawTime;

    public ActivityRenderEvent(long time, String activityName, long startTime, long inflateTime, long layoutTime, long drawTime) {
        this.time = time;
        label = "activity_render";
        this.startTime = startTime;
        this.activityName = activityName;
        this.inflateTime = inflateTime;
        this.layoutTime = layoutTime;
        this.drawTime = drawTime;
        // The snapshot is taken when the event is built, not when it is serialized.
        info = TimeSource.now();
    }

    @Override
    public JsonArray toJsonArray() {
        // Readers take values by position, so the order info, time, name, start, inflate, layout,
        // draw must stay fixed.
        JsonArray jsonArray = new JsonArray();
        jsonArray.add(info.toJsonArray());
        com.huawei.agconnect.apms.e.h(time, jsonArray);
        jsonArray.add(JsonValues.fromString(activityName));
        com.huawei.agconnect.apms.e.h(startTime, jsonArray);
        com.huawei.agconnect.apms.e.h(inflateTime, jsonArray);
        com.huawei.agconnect.apms.e.h(layoutTime, jsonArray);
        com.huawei.agconnect.apms.e.h(drawTime, jsonArray);
        return jsonArray;
    }
}
