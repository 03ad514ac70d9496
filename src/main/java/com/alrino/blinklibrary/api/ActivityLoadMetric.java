/*
 * Event record for a screen load: the constructor fills the BaseEvent fields with the fixed label
 * "activity_load" and a time snapshot from TimeSource.now(), and toJsonArray flattens the record
 * into a positional JSON array.
 */
package com.alrino.blinklibrary.api;

import com.google.gson.JsonArray;

public class ActivityLoadMetric extends BaseEvent {
    
    public String screenName;
    
    public String label2;
    public long startTime;
    
    public long endTime;
    public long extraValue;

    public ActivityLoadMetric(long time, String screenName, String label2, long startTime, long endTime, long extraValue) {
        this.time = time;
        this.label = "activity_load";
        this.screenName = screenName;
        this.label2 = label2;
        this.startTime = startTime;
        this.endTime = endTime;
        this.extraValue = extraValue;
        this.info = TimeSource.now();
    }

    @Override
    public JsonArray toJsonArray() {
        JsonArray array = new JsonArray();
        array.add(this.info.toJsonArray());
        com.huawei.agconnect.apms.e.h(this.time, array);
        array.add(JsonValues.fromString(this.screenName));
        array.add(JsonValues.fromString(this.label2));
        com.huawei.agconnect.apms.e.h(this.startTime, array);
        com.huawei.agconnect.apms.e.h(this.endTime, array);
        com.huawei.agconnect.apms.e.h(this.extraValue, array);
        return array;
    }
}
