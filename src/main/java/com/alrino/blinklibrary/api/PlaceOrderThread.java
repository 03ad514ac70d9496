package com.alrino.blinklibrary.api;

import android.text.TextUtils;

import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;
import com.huawei.hms.aaid.HmsInstanceId;

/**
 * The Huawei branch of placing the cart's order: the HCM push token is fetched off the main thread
 * (getToken blocks) and registered when there is one, so the order's status pushes reach this
 * device; then the order is placed whatever the token's fate. FcmTokenListener is the Google twin.
 */
public class PlaceOrderThread extends Thread {

    public final CartFragment fragment;

    public PlaceOrderThread(CartFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            // A missing app_id gives null here.
            String appId = ((ConfigReader) ConfigProvider.getConfig(fragment.getContext())).getString("client/app_id", null);
            // getToken blocks on I/O, which is why this runs on its own thread, not the main one.
            String token = HmsInstanceId.getInstance(fragment.getContext()).getToken(appId, "HCM");
            // With no token there is nothing to register, but the order is still placed below.
            if (!TextUtils.isEmpty(token)) {
                fragment.orderRepository.reportUserLocation(String.valueOf(Global.REST_ID), Global.CITY_NAME, String.valueOf(2), Constant.languageList.get(Utility.getLanguageIndex()).getName(), token);
            }
        } catch (Exception ignored) {
        }
        // Runs on this background thread after the token attempt, whatever its outcome.
        fragment.orderRepository.placeOrder(fragment.orderRequest);
    }
}
