// Stand-in for the TapPay SDK (tech.cherri.tpdirect), which no registry serves.
package tech.cherri.tpdirect.api;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentSheetActivity;
import com.google.android.gms.wallet.TransactionInfo;

import java.util.UUID;

import tech.cherri.tpdirect.callback.TPDGetPrimeFailureCallback;
import tech.cherri.tpdirect.callback.TPDGooglePayGetPrimeSuccessCallback;
import tech.cherri.tpdirect.callback.TPDGooglePayListener;
import tech.cherri.tpdirect.callback.dto.TPDCardInfoDto;
import tech.cherri.tpdirect.callback.dto.TPDMerchantReferenceInfoDto;

/**
 * Google Pay through TapPay. There is no Google Pay here, so it reports not ready to pay unless a
 * test sets readyToPay.
 */
public class TPDGooglePay {

    /** Set by a test that wants Google Pay to answer ready. */
    public static boolean readyToPay = false;

    private final Activity activity;
    private final TPDMerchant merchant;
    private final TPDConsumer consumer;

    public TPDGooglePay(Activity activity, TPDMerchant merchant, TPDConsumer consumer) {
        this.activity = activity;
        this.merchant = merchant;
        this.consumer = consumer;
    }

    /**
     * Answers from the static readyToPay flag alone, whereas TapPay asks Google Play services
     * whether the device can pay.
     */
    public void isGooglePayAvailable(TPDGooglePayListener listener) {
        if (readyToPay) {
            listener.onReadyToPayChecked(true, null);
        } else {
            listener.onReadyToPayChecked(false, "GOOGLE_PAY_UNAVAILABLE");
        }
    }

    /** Opens the Google Pay sheet; its result comes back to the activity with requestCode. */
    public void requestPayment(TransactionInfo transactionInfo, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PaymentSheetActivity.class)
                .putExtra(PaymentSheetActivity.EXTRA_TOTAL_PRICE, transactionInfo.getTotalPrice())
                .putExtra(PaymentSheetActivity.EXTRA_CURRENCY, transactionInfo.getCurrencyCode()), requestCode);
    }

    /** A prime for the sheet's payment token; without one the payment cannot go on. */
    public void getPrime(PaymentData paymentData, TPDGooglePayGetPrimeSuccessCallback success, TPDGetPrimeFailureCallback failure) {
        if (paymentData == null || paymentData.toJson() == null) {
            failure.onFailure(TPDForm.DECLINED, "No Google Pay payment data");
            return;
        }
        success.onSuccess("prime_" + UUID.nameUUIDFromBytes(paymentData.toJson().getBytes()).toString().replace("-", ""),
                new TPDCardInfoDto(), new TPDMerchantReferenceInfoDto());
    }
}
