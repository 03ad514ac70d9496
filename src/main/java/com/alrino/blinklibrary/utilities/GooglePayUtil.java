/*
 * Reads the restaurant's comma-separated payment gateway list and, when it contains the entry
 * "gpay", sets up TPDirect and builds a Google Pay client from a merchant and a consumer. It then
 * asks asynchronously whether Google Pay is usable, stores the answer in Global.GPAY_AVAILABLE and
 * removes "gpay" from the list on a negative answer. getGooglePay hands out the same client,
 * rebuilding it when the caller is a different activity. Both public methods share the two static
 * fields below.
 */
package com.alrino.blinklibrary.utilities;

import android.app.Activity;
import android.text.TextUtils;

import com.alrino.blinklibrary.R;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import tech.cherri.tpdirect.api.TPDCard;
import tech.cherri.tpdirect.api.TPDConsumer;
import tech.cherri.tpdirect.api.TPDGooglePay;
import tech.cherri.tpdirect.api.TPDMerchant;
import tech.cherri.tpdirect.callback.TPDGooglePayListener;

public class GooglePayUtil {
    public static final int REQUEST_READ_PHONE_STATE = 1010;
    public static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 1020;

    /**
     * Shared by checkAvailability and getGooglePay; each rebuild replaces it for every later
     * caller.
     */
    private static TPDGooglePay tpdGooglePay;
    /**
     * Held weakly so the cached client does not keep a finished activity alive; once cleared,
     * get() returns null and getGooglePay builds a new client.
     */
    private static WeakReference<Activity> boundActivity;

    public static void checkAvailability(final Activity activity){

        // The list check matches whole entries only: "card,gpay" splits into ["card","gpay"] and
        // passes, while "googlepay" alone does not.
        if (!TextUtils.isEmpty(Global.getRestaurant().getPayment_gateway()) &&
                Arrays.asList(Global.getRestaurant().getPayment_gateway().split(",")).contains("gpay")){

            Utility.setupTPD();
            TPDMerchant tpdMerchant = getMerchant(activity);
            TPDConsumer tpdCubUpConsumer = getConsumer();

            tpdGooglePay = new TPDGooglePay(activity, tpdMerchant, tpdCubUpConsumer);
            boundActivity = new WeakReference<>(activity);
            // The answer arrives through the listener after this method has returned, so callers
            // cannot rely on GPAY_AVAILABLE right after the call.
            tpdGooglePay.isGooglePayAvailable(new TPDGooglePayListener() {
                @Override
                public void onReadyToPayChecked(boolean isAvailable, String errorCode) {

                    // Overwritten on every callback, so the latest check wins.
                    Global.GPAY_AVAILABLE = isAvailable;
                    // Drop gpay from the restaurant's gateways when Google Pay is not usable
                    if (!isAvailable && Global.getRestaurant()!=null &&
                            !TextUtils.isEmpty(Global.getRestaurant().getPayment_gateway())){
                        Global.getRestaurant().setPayment_gateway(Global.getRestaurant()
                                .getPayment_gateway().replace("gpay",""));
                    }
                }
            });
        }
    }

    private static TPDConsumer getConsumer() {
        TPDConsumer tpdCubUpConsumer = new TPDConsumer();
        tpdCubUpConsumer.setPhoneNumberRequired(false);
        tpdCubUpConsumer.setShippingAddressRequired(false);
        tpdCubUpConsumer.setEmailRequired(false);
        return tpdCubUpConsumer;
    }

    /**
     * Returns the shared instance, building it on first use; later calls reuse it only while it
     * is bound to the same activity, and build a new one for a different activity.
     */
    public static TPDGooglePay getGooglePay(final Activity activity){
        // Compared by identity; a collected activity reads as null, which never equals a live
        // activity, so a rebuild follows.
        if (tpdGooglePay==null || boundActivity==null || boundActivity.get()!=activity){
            Utility.setupTPD();
            TPDMerchant tpdMerchant = getMerchant(activity);
            TPDConsumer tpdCubUpConsumer = getConsumer();
            tpdGooglePay = new TPDGooglePay(activity, tpdMerchant, tpdCubUpConsumer);
            boundActivity = new WeakReference<>(activity);
        }
        return tpdGooglePay;
    }


    private static  TPDMerchant getMerchant(Activity activity) {
        TPDCard.CardType[] cardTypes = { TPDCard.CardType.Visa, TPDCard.CardType.MasterCard,
                TPDCard.CardType.JCB, TPDCard.CardType.AmericanExpress };
        TPDCard.AuthMethod[] authMethods = { TPDCard.AuthMethod.Cryptogram3DS };
        TPDMerchant tpdMerchant = new TPDMerchant();
        tpdMerchant.setSupportedNetworks(cardTypes);
        // The merchant name comes from a string resource, which is why an activity is needed here.
        tpdMerchant.setMerchantName(activity.getString(R.string.tp_gpay_merchant_name));
        tpdMerchant.setSupportedAuthMethods(authMethods);
        return tpdMerchant;
    }

}
