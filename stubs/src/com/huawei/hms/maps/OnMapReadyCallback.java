// Stand-in for Huawei Map Kit's OnMapReadyCallback (com.huawei.hms:maps, not served): told when a map can be used.
package com.huawei.hms.maps;

public interface OnMapReadyCallback {
    void onMapReady(HuaweiMap map);
}
