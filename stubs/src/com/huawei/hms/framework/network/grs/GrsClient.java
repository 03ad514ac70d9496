package com.huawei.hms.framework.network.grs;

import android.content.Context;

// Stand-in for Huawei GRS's GrsClient (not served): no routing service is reachable here, so no
// service has a URL ("").
public class GrsClient {
    public final Context context;
    public final GrsBaseInfo info;

    public GrsClient(Context context, GrsBaseInfo info) {
        this.context = context;
        this.info = info;
    }

    public String synGetGrsUrl(String serviceName, String key) {
        return "";
    }
}
