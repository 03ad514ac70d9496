/*
 * Handles a failed prime request for a payment fragment by dismissing its progress display and
 * showing the failure message in a short toast.
 */
package com.alrino.blinklibrary.api;

import android.widget.Toast;

import tech.cherri.tpdirect.callback.TPDGetPrimeFailureCallback;

public class PrimeFailureListener implements TPDGetPrimeFailureCallback {
    public final TpDirectPaymentFragment owner;

    public PrimeFailureListener(TpDirectPaymentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        owner.progressHud.dismiss();
        Toast.makeText(owner.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
