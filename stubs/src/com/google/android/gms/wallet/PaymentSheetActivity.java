// Stand-in for the Google Pay payment sheet (play-services-wallet, not served): returns a payment token, or is cancelled (declined, with no result intent, as a sheet closed with back) unless a test approves.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class PaymentSheetActivity extends Activity {
    public static final String EXTRA_TOTAL_PRICE = "totalPrice";
    public static final String EXTRA_CURRENCY = "currencyCode";

    private static boolean approving = false;

    /** Billing stand-in: the sheet is cancelled until a test calls this with true. */
    public static void setApproving(boolean approve) {
        approving = approve;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!approving) {
            setResult(RESULT_CANCELED);
        } else {
            JSONObject token = new JSONObject();
            try {
                token.put("token", UUID.randomUUID().toString());
                token.put("totalPrice", getIntent().getStringExtra(EXTRA_TOTAL_PRICE));
                token.put("currencyCode", getIntent().getStringExtra(EXTRA_CURRENCY));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            setResult(RESULT_OK, new Intent().putExtra(PaymentData.EXTRA_PAYMENT_DATA, token.toString()));
        }
        finish();
    }
}
