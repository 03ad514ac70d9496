/*
 * Forwards failures to a config callback, rewriting an AgcApiException with code 1 into an
 * AGCConfigException that carries its message, the same code and the throttle's end time; any
 * other exception passes through unchanged.
 */
package com.alrino.blinklibrary.api;

import com.huawei.agconnect.common.api.RequestThrottle;
import com.huawei.agconnect.remoteconfig.AGCConfigException;

public final class ConfigFailureListener implements FailureListener {
    public final ConfigCallback callback;
    public final RequestThrottle.Throttle throttle;

    public ConfigFailureListener(ConfigCallback callback, RequestThrottle.Throttle throttle) {
        this.callback = callback;
        this.throttle = throttle;
    }

    @Override
    public void onFailure(Exception e) {
        if ((e instanceof AgcApiException)) {
            AgcApiException ex = (AgcApiException) e;
            if (1 == ex.getCode()) {
                callback.onFailure(new AGCConfigException(ex.getErrMsg(), 1, throttle.getEndTime()));
                return;
            }
        }
        callback.onFailure(e);
    }
}
