package com.alrino.blinklibrary.api;

import androidx.annotation.NonNull;

import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * The Google branch of placing the cart's order: the FCM token, when it came, is registered so the
 * order's status pushes reach this device; then the order is placed. PlaceOrderThread is the
 * Huawei twin.
 */
public class FcmTokenListener implements OnCompleteListener<String> {

    public final CartFragment fragment;

    public FcmTokenListener(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(@NonNull Task<String> task) {
        // A failed token task skips only the registration; the order is placed either way.
        if (task.isSuccessful()) {
            fragment.orderRepository.reportUserLocation(String.valueOf(Global.REST_ID), Global.CITY_NAME, String.valueOf(2), Constant.languageList.get(Utility.getLanguageIndex()).getName(), task.getResult());
        }
        fragment.orderRepository.placeOrder(fragment.orderRequest);
    }
}
