/*
 * Handles the JSON result of a CCAvenue payment for a CartFragment, confirming the order when the
 * status code is "00" and rejecting it otherwise. It reads orderId, deliveryOrderId, progressHud
 * and orderRepository from the owner, and passes the raw response body along as the confirmation
 * note or the rejection reason.
 */
package com.alrino.blinklibrary.api;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.CCAvenueResponse;

public class CcAvenueResponseTask implements Runnable {
    public final CartFragment owner;
    public final String responseBody;

    public CcAvenueResponseTask(CartFragment owner, String responseBody) {
        this.owner = owner;
        this.responseBody = responseBody;
    }

    @Override
    public void run() {
        try {
            CCAvenueResponse responseProcessor = new Gson().fromJson(this.responseBody, CCAvenueResponse.class);
            // Any exception, including a null model from an empty body or a missing status code,
            // reaches the catch and rejects the order just like a non-"00" code.
            if (responseProcessor.getStatus_code().equalsIgnoreCase("00")) {
                this.owner.progressHud.show();
                // Without a delivery order id confirmOrder is used; otherwise confirmOrderAt also
                // passes that id.
                if (TextUtils.isEmpty(this.owner.deliveryOrderId)) {
                    this.owner.orderRepository.confirmOrder(this.owner.orderId, responseProcessor.getTracking_id(), "CCAvenue Response: " + this.responseBody);
                    return;
                }
                this.owner.orderRepository.confirmOrderAt(this.owner.orderId, this.owner.deliveryOrderId, responseProcessor.getTracking_id(), "CCAvenue Response: " + this.responseBody);
                return;
            }
            this.owner.orderRepository.rejectOrder(this.owner.orderId, this.responseBody);
            Toast.makeText(this.owner.getActivity(), R.string.sorry_some_error_occurred_please_check_with_your_card_issuer_and_try_again, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            this.owner.orderRepository.rejectOrder(this.owner.orderId, this.responseBody);
            Toast.makeText(this.owner.getActivity(), R.string.sorry_some_error_occurred_please_check_with_your_card_issuer_and_try_again, Toast.LENGTH_LONG).show();
        }
    }
}
