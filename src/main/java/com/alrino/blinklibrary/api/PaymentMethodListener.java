package com.alrino.blinklibrary.api;

import android.app.Activity;

/**
 * The payment-method dialog the cart opens on its activity.
 */
public class PaymentMethodListener extends PaymentMethodDialog {

    /**
     * The activity is the Context used to inflate the layout and build the AlertDialog.
     */
    public PaymentMethodListener(Activity activity) {
        super(activity);
    }
}
