/*
 * Card payment screen built on the TPDirect card form. onCreate reads the order and customer
 * arguments. onCreateView sets up the SDK, the progress HUD and the TPDCard with its prime
 * callbacks, and the continue button then shows the HUD and requests a prime. onResult handles
 * BlinkApi responses: on a successful charge it hands the result to the CartFragment behind
 * callback and leaves, and onDestroy reports a close to that fragment only if no payment went
 * through.
 */
package com.alrino.blinklibrary.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.TpDirectResponse;
import com.alrino.blinklibrary.utilities.Utility;

import tech.cherri.tpdirect.api.TPDCard;
import tech.cherri.tpdirect.api.TPDForm;

public class TpDirectPaymentFragment extends Fragment implements View.OnClickListener, BlinkApi.ResultListener {

    /**
     * Built in onCreateView; the continue button relies on it.
     */
    public TPDCard cardForm;
    /**
     * Each value defaults to "" when its key is missing, and all stay null when the fragment has
     * no arguments.
     */
    public String orderId, customerName, contact, address;
    @Nullable
    public PaymentCallback callback;
    public KProgressHUD progressHud;
    /**
     * Set only after a successful charge, so that onDestroy does not report a close.
     */
    public boolean paymentDone = false;

    @Override
    public void onResult(int type, Object response) {
        // A detached fragment drops the result, and the HUD is left as it is in that case.
        if (getActivity() == null) {
            return;
        }
        try {
            switch (type) {
                // Type 0 carries an error message String and type 80 a TpDirectResponse. Other
                // types do nothing except dismiss the HUD.
                case 0:
                    String errorMsg = (String) response;
                    Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
                    break;
                case 80:
                    TpDirectResponse tpDirectResponse = (TpDirectResponse) response;
                    // Any status other than "0" counts as a failure and shows the response's
                    // message.
                    if (!tpDirectResponse.getStatus().equalsIgnoreCase("0")) {
                        Toast.makeText(getActivity(), tpDirectResponse.getMsg(), Toast.LENGTH_LONG).show();
                    } else {
                        // With no callback, a successful charge leaves paymentDone false and the
                        // screen open.
                        if (callback != null) {
                            paymentDone = true;
                            String chargeJson = new Gson().toJson(tpDirectResponse);
                            String paymentToken = tpDirectResponse.getBank_transaction_id();
                            ((CartFragment) callback).handleTpDirectResult(chargeJson, paymentToken);
                            // paymentDone is already true at this point, so the back press that
                            // destroys this fragment does not call onClosed.
                            getActivity().onBackPressed();
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception here, a failed cast included, shows only a generic toast; the HUD is
            // still dismissed after the catch.
            Toast.makeText(getActivity(), R.string.some_error_occurred_please_try_again, Toast.LENGTH_SHORT).show();
        }
        progressHud.dismiss();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_continue) {
            // The HUD cannot be cancelled, so it stays until onResult dismisses it.
            progressHud.show();
            cardForm.getPrime();
        } else if (view.getId() == R.id.btn_back) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderId = getArguments().getString("ORDER_ID", "");
            customerName = getArguments().getString("NAME", "");
            contact = getArguments().getString("CONTACT", "");
            address = getArguments().getString("ADDRESS", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tpdirect, container, false);

        // Runs before TPDCard.setup, so the SDK is configured before the form is wired.
        Utility.setupTPD();

        progressHud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        TPDForm tpdForm = view.findViewById(R.id.tpdForm);
        cardForm = TPDCard.setup(tpdForm)
                .onSuccessCallback(new CardPrimeSuccessCallback(this))
                .onFailureCallback(new CardPrimeFailureCallback(this));

        view.findViewById(R.id.btn_continue).setOnClickListener(this);
        view.findViewById(R.id.btn_back).setOnClickListener(this);

        return view;
    }

    /**
     * Empty marker type; code that uses callback casts it to CartFragment.
     */
    public interface PaymentCallback {
    }

    @Override
    public void onDestroy() {
        // Tells the cart the payment screen closed without a charge, only when a callback exists
        // and no payment went through.
        if (callback != null && !paymentDone) {
            ((CartFragment) callback).onClosed();
        }
        super.onDestroy();
    }
}
