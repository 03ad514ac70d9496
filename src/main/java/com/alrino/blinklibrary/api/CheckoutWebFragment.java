/*
 * Creates a CardWebFragment whose URL and payment type are passed in its arguments Bundle.
 */
package com.alrino.blinklibrary.api;

import android.os.Bundle;

/**
 * The gateway's payment page, as CardWebFragment shows it.
 */
public class CheckoutWebFragment extends CardWebFragment {

    /**
     * The values are stored as arguments, which the framework keeps when the fragment is
     * recreated, unlike constructor fields.
     */
    public static CheckoutWebFragment newInstance(String url, int payType) {
        CheckoutWebFragment fragment = new CheckoutWebFragment();
        Bundle args = new Bundle();
        args.putString("URL", url);
        args.putInt("PAY_TYPE", payType);
        fragment.setArguments(args);
        return fragment;
    }
}
