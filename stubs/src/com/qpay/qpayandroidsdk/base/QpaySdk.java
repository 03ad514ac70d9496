// Stand-in for QPay's QpaySdk (com.qpay.qpayandroidsdk, not served): opens the payment page for an order, declined unless a test approves.
package com.qpay.qpayandroidsdk.base;

import android.app.Activity;
import android.content.Intent;

import java.math.BigDecimal;

public class QpaySdk {
    public static final int REQUEST_CODE = 101;

    private final Activity activity;
    private String currency, referenceId;
    private BigDecimal amount;

    public QpaySdk(Activity activity) {
        this.activity = activity;
    }

    public void setGatewayId(String v) { }
    public void setSecretKey(String v) { }
    public void setName(String v) { }
    public void setEmail(String v) { }
    public void setPhone(String v) { }
    public void setAddress(String v) { }
    public void setCity(String v) { }
    public void setState(String v) { }
    public void setCountry(String v) { }
    public void setCurrency(String v) { currency = v; }
    public void setAmount(BigDecimal v) { amount = v; }
    public void setReferenceId(String v) { referenceId = v; }
    public void setDescription(String v) { }
    public void setMode(String v) { }

    /** Opens the payment page; its answer comes back to the activity with request code 101, extra "data". */
    public void doPayment() {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra("referenceId", referenceId);
        intent.putExtra("amount", amount == null ? null : amount.toPlainString());
        intent.putExtra("currency", currency);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
