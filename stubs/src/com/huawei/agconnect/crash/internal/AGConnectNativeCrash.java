package com.huawei.agconnect.crash.internal;

import android.content.Context;

import com.huawei.agconnect.crash.internal.bean.DeviceInfo;
import com.huawei.agconnect.crash.internal.bean.Event;
import com.huawei.agconnect.crash.internal.bean.EventBody;
import com.huawei.agconnect.crash.internal.bean.HeaderInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Stand-in for Huawei AGConnect Crash's native-crash reader (not served): no native library here, so it
// lists the native crash folder (empty unless something wrote to it) and builds the event body to fill.
public class AGConnectNativeCrash {
    public final Context context;
    public EventBody eventBody;

    public AGConnectNativeCrash(Context context) {
        this.context = context;
    }

    public List<File> loadFile(Context context, boolean sorted) {
        File[] files = new File(context.getFilesDir(), ".AGCNativeCrash").listFiles();
        return files == null ? new ArrayList<File>() : Arrays.asList(files);
    }

    public void collectInfo() {
        eventBody = new EventBody();
        Event event = new Event.Builder(context).device(new DeviceInfo.Builder(context).build()).build();
        eventBody.setEvent(event);
        eventBody.setHeader(new HeaderInfo.Builder(context).build());
    }

    public EventBody getEventBody() {
        return eventBody;
    }
}
