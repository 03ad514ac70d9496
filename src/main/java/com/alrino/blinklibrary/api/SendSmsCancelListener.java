package com.alrino.blinklibrary.api;

import android.app.AlertDialog;
import android.view.View;

import com.alrino.blinklibrary.utilities.Utility;

/**
 * Cancel on the mobile-wallet number question: the placed order is not paid, so it is reported as
 * rejected by the user.
 */
public class SendSmsCancelListener implements View.OnClickListener {

    public final CartFragment fragment;
    public final String orderId;
    public final AlertDialog dialog;

    public SendSmsCancelListener(CartFragment fragment, String orderId, AlertDialog dialog) {
        this.fragment = fragment;
        this.orderId = orderId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Utility.hideSoftKeyboard(fragment.getActivity());
        dialog.dismiss();
        // The order already exists, so cancelling here marks it rejected instead of only closing
        // the dialog.
        fragment.orderRepository.rejectOrder(orderId, "Rejected by user at mobile wallet number screen.");
    }
}
