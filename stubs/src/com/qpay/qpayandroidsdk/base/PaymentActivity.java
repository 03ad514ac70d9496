// Stand-in for QPay's payment page (com.qpay.qpayandroidsdk, not served): answers declined unless a test approves.
package com.qpay.qpayandroidsdk.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

    private static boolean approving = false;

    /** Billing stand-in: payments are declined until a test calls this with true. */
    public static void setApproving(boolean approve) {
        approving = approve;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String reference = getIntent().getStringExtra("referenceId");
        String amount = getIntent().getStringExtra("amount");
        boolean paid = approving && reference != null && amount != null && Double.parseDouble(amount) > 0;
        Intent data = new Intent();
        data.putExtra("data", (paid ? "Payment successful for " : "Payment declined for ") + reference);
        setResult(paid ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }
}
