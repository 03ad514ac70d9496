/*
 * Background thread that reads the app id from config, fetches a push token for it with the "HCM"
 * scope, and reports it to the host's presenter.
 */
package com.alrino.blinklibrary.api;

import android.text.TextUtils;

import com.huawei.hms.aaid.HmsInstanceId;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

public class PushTokenThread2 extends Thread {

    public final RestaurantRegistrar host;

    public PushTokenThread2(final RestaurantRegistrar host) {
        this.host = host;
    }

    @Override
    public void run() {
        try {
            // Any exception, including a missing config or a token failure, is swallowed, so
            // nothing gets reported.
            String appId = ((ConfigReader) ConfigProvider.getConfig(host.getContext())).getString("client/app_id", null);
            String token = HmsInstanceId.getInstance(host.getContext()).getToken(appId, "HCM");
            // The report carries the restaurant id, the city, the constant "2", the current
            // language name and the token.
            if (!TextUtils.isEmpty(token))
                host.presenter.reportUserLocation(String.valueOf(Global.REST_ID), Global.CITY_NAME, String.valueOf(2), Constant.languageList.get(Utility.getLanguageIndex()).getName(), token);
        } catch (Exception ignored) { }
    }

}
