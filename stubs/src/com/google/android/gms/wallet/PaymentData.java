// Stand-in for Google Pay's PaymentData (com.google.android.gms:play-services-wallet, not served): the payment token the sheet returns.
package com.google.android.gms.wallet;

import android.content.Intent;

public class PaymentData {
    public static final String EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData";

    private final String json;

    private PaymentData(String json) {
        this.json = json;
    }

    /** The payment data the Google Pay sheet put in its result, or null when it holds none. */
    public static PaymentData getFromIntent(Intent intent) {
        if (intent == null || intent.getStringExtra(EXTRA_PAYMENT_DATA) == null) return null;
        return new PaymentData(intent.getStringExtra(EXTRA_PAYMENT_DATA));
    }

    /**
     * Returns the stored string as it is; Google Pay's own PaymentData JSON instead carries
     * apiVersion and paymentMethodData.
     */
    public String toJson() {
        return json;
    }
}
