// Stand-in for QPay's QpaySdk (com.qpay.qpayandroidsdk, not served): opens the payment page for an order, declined unless a test approves.
package com.qpay.qpayandroidsdk.base;

import android.app.Activity;
import android.content.Intent;

import java.math.BigDecimal;

public class QpaySdk {
    public static final int REQUEST_CODE = 101;

    private final Activity activity;
    private String gatewayId, secretKey, name, email, phone, address, city, state, country, currency;
    private String referenceId, description, mode;
    private BigDecimal amount;

    public QpaySdk(Activity activity) {
        this.activity = activity;
    }

    public void setGatewayId(String v) { gatewayId = v; }
    public void setSecretKey(String v) { secretKey = v; }
    public void setName(String v) { name = v; }
    public void setEmail(String v) { email = v; }
    public void setPhone(String v) { phone = v; }
    public void setAddress(String v) { address = v; }
    public void setCity(String v) { city = v; }
    public void setState(String v) { state = v; }
    public void setCountry(String v) { country = v; }
    public void setCurrency(String v) { currency = v; }
    public void setAmount(BigDecimal v) { amount = v; }
    public void setReferenceId(String v) { referenceId = v; }
    public void setDescription(String v) { description = v; }
    public void setMode(String v) { mode = v; }

    /** Opens the payment page; its answer comes back to the activity with request code 101, extra "data". */
    public void doPayment() {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra("referenceId", referenceId);
        intent.putExtra("amount", amount == null ? null : amount.toPlainString());
        intent.putExtra("currency", currency);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
