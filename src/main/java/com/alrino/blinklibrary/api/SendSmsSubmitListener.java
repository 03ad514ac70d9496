/*
 * Checks the wallet number typed into the dialog, closes the dialog and then starts a payment for
 * the cart's AMOUNT with the gateway that matches the cart's selected payment type. The cart
 * fragment is the shared state here. Its params supply the amount, its progress HUD is shown
 * before a request starts, and it receives the gateway's answer as listener or callback. For
 * JazzCash the request parameters are collected in a sorted map, so that secureHash joins their
 * values in name order before signing.
 */
package com.alrino.blinklibrary.api;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Proceed on the mobile-wallet number question of a placed order: the wallet account (11 digits,
 * 03xxxxxxxxx) pays the order's amount. EasyPaisa goes through EasyPaisaTransactionRequest (the
 * answer comes to the cart as 37); JazzCash through PaymentRequest, signed with the merchant's
 * integrity salt (answer 35). No other wallet has a gateway here: its order is reported unpaid.
 */
public class SendSmsSubmitListener implements View.OnClickListener {

    /**
     * The cart that owns the dialog; its payment type, params, HUD and order repository are all
     * read here.
     */
    public final CartFragment fragment;
    public final EditText inputText;
    public final String orderId;
    public final AlertDialog dialog;

    public SendSmsSubmitListener(CartFragment fragment, EditText inputText, String orderId, AlertDialog dialog) {
        this.fragment = fragment;
        this.inputText = inputText;
        this.orderId = orderId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String account = inputText.getText().toString().trim();
        // Spaces around the number are trimmed before the check. A 10-digit number, or one
        // starting with 04, shows a toast and leaves the dialog open.
        if (account.length() != 11 || !account.startsWith("03")) {
            Toast.makeText(fragment.getActivity(), R.string.please_enter_correct_phone_number, Toast.LENGTH_SHORT).show();
            return;
        }
        Utility.hideSoftKeyboard(fragment.getActivity());
        dialog.dismiss();

        // Thousands separators are stripped, so "1,250.50" becomes "1250.50", which
        // payWithJazzCash then sends as 125050 paisa.
        String amount = fragment.params.get("AMOUNT").replace(",", "");
        // Each wallet type has its own branch, and the HUD is shown only on the branches that send
        // a request.
        if (fragment.selectedPaymentType == Constant.EASY_PAISA_MOBILE_ACCOUNT) {
            fragment.progressHud.show();
            EasyPaisaTransactionRequest request = new EasyPaisaTransactionRequest();
            request.listener = fragment;
            // The account number fills two arguments of startTransaction; the cart, set as
            // listener, gets the outcome.
            request.startTransaction(account, orderId, amount, account, Global.EMAIL);
        } else if (fragment.selectedPaymentType == Constant.JAZZ_CASH_MOBILE_ACCOUNT) {
            fragment.progressHud.show();
            payWithJazzCash(account, amount);
        } else {
            // The order is rejected with the unknown payment type in its reason. The HUD was never
            // shown on this path, so nothing needs hiding.
            fragment.orderRepository.rejectOrder(orderId, "No gateway for payment method " + fragment.selectedPaymentType);
            Toast.makeText(fragment.getActivity(), R.string.some_error_occurred_please_try_again, Toast.LENGTH_LONG).show();
        }
    }

    public final void payWithJazzCash(String account, String amount) {
        // Locale.US keeps the digits ASCII whatever the device locale. One format serves the
        // transaction time, the reference and the expiry.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        Calendar now = Calendar.getInstance();
        String dateTime = format.format(now.getTime());
        // The calendar moves a day ahead only after the current time is formatted, so the expiry
        // is the same clock time on the next day.
        now.add(Calendar.DATE, 1);

        // TreeMap orders keys by natural String order, so every "pp_" key sorts before "ppmpf_1",
        // because '_' sorts before 'm'.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("pp_Version", "1.1");
        params.put("pp_TxnType", "MWALLET");
        params.put("pp_Language", "EN");
        params.put("pp_MerchantID", fragment.getString(R.string.jazz_cash_merchant_id));
        params.put("pp_Password", fragment.getString(R.string.jazz_cash_password));
        // The reference is "T" followed by the same 14-digit timestamp used as the transaction
        // time.
        params.put("pp_TxnRefNo", "T" + dateTime);
        // The amount goes in paisa, without a decimal point.
        params.put("pp_Amount", String.valueOf(Math.round(Double.parseDouble(amount) * 100)));
        params.put("pp_TxnCurrency", "PKR");
        params.put("pp_TxnDateTime", dateTime);
        params.put("pp_BillReference", orderId);
        params.put("pp_Description", "Order " + orderId);
        params.put("pp_TxnExpiryDateTime", format.format(now.getTime()));
        params.put("pp_ReturnURL", fragment.getString(R.string.web_url));
        params.put("ppmpf_1", account);

        PaymentRequest request = new PaymentRequest();
        request.params = params;
        // The hash covers every non-empty value, including the password and the wallet number, so
        // changing any parameter after this line would break the signature.
        request.secureHash = secureHash(params, fragment.getString(R.string.jazz_cash_integrity_salt));
        request.callback = fragment;
        // PaymentTask is an inner class of PaymentRequest, so it is created with this request as
        // its enclosing instance.
        request.new PaymentTask().execute();
    }

    /**
     * JazzCash's pp_SecureHash: HMAC-SHA256, keyed with the integrity salt, of the salt and the
     * non-empty values in the order of their names, joined by "&", in lower-case hex.
     */
    public static String secureHash(TreeMap<String, String> params, String salt) {
        // The message starts with the salt, then each value is prefixed by "&": a salt S with
        // values a and b in name order gives S&a&b.
        StringBuilder message = new StringBuilder(salt);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null or empty values are left out entirely rather than joined as an empty field, so
            // a blank parameter does not change the hash.
            if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                message.append('&').append(entry.getValue());
            }
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(salt.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return PaymentRequest.toHex(mac.doFinal(message.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            // Checked crypto failures are rethrown unchecked. They propagate out of onClick after
            // the HUD has already been shown.
            throw new IllegalStateException(e);
        }
    }
}
