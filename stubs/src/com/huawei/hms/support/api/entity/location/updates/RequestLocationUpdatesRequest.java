package com.huawei.hms.support.api.entity.location.updates;

import com.huawei.hms.location.LocationRequest;

import java.util.UUID;

// Stand-in for Huawei Location Kit's RequestLocationUpdatesRequest (not served): a location request with its id.
public class RequestLocationUpdatesRequest {
    public LocationRequest locationRequest;
    public String uuid = UUID.randomUUID().toString();

    public LocationRequest getLocationRequest() {
        return locationRequest;
    }

    public String getUuid() {
        return uuid;
    }
}
