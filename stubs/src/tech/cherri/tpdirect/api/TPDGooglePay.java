// Stand-in for the TapPay SDK (tech.cherri.tpdirect), which no registry serves.
package tech.cherri.tpdirect.api;

import android.app.Activity;

import tech.cherri.tpdirect.callback.TPDGooglePayListener;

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

    public void isGooglePayAvailable(TPDGooglePayListener listener) {
        if (readyToPay) {
            listener.onReadyToPayChecked(true, null);
        } else {
            listener.onReadyToPayChecked(false, "GOOGLE_PAY_UNAVAILABLE");
        }
    }
}
