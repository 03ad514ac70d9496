/*
 * Wraps an HMS RequestLocationUpdatesRequest and reads its inner LocationRequest. From it, the
 * class reports the priority, a provider name derived from that priority, and the request's UUID.
 */
package com.alrino.blinklibrary.api;

import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.support.api.entity.location.updates.RequestLocationUpdatesRequest;

public class LocationRequestWrapper {
    public LocationCallback2 callback;
    public RequestLocationUpdatesRequest request;

    public LocationRequestWrapper() {
        request = new RequestLocationUpdatesRequest();
    }

    public LocationRequestWrapper(RequestLocationUpdatesRequest request) {
        this.request = request;
    }

    /**
     * Returns -1 when the wrapped request has no LocationRequest.
     */
    public int getPriority() {
        LocationRequest req = request.getLocationRequest();
        if (req == null) {
            return -1;
        }
        return req.getPriority();
    }

    /**
     * Maps the priority to a provider name. 100 gives fused; 102, 104 and 300 give network; 200
     * gives gps; 105 gives passive. Any other priority, or a missing LocationRequest, gives an
     * empty string.
     */
    public String getProviderName() {
        LocationRequest req = request.getLocationRequest();
        if (req == null) {
            return "";
        }
        int priority = req.getPriority();
        if (priority == 100) {
            return "fused";
        } else if (priority == 102 || priority == 300 || priority == 104) {
            return "network";
        } else if (priority == 200) {
            return "gps";
        } else if (priority == 105) {
            return "passive";
        }

        return "";
    }

    public String getUuid() {
        return request.getUuid();
    }
}
