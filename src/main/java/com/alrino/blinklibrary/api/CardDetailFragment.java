/*
 * Card payment screen for one order. It either takes a new card's number, expiry and CVV, or shows
 * a saved card from its arguments and asks only for the CVV, then submits checkout through
 * ApiClient.getService. The request carries a BlinkApi handler whose listener is this fragment.
 * onResult handles request ID 79 by opening CheckoutWebFragment on the returned redirect link with
 * tag -5, and ID 0 by showing an error text. onPaymentResult takes that page's outcome, sets done
 * and reports to the listener, which must be a CartFragment; if the fragment is destroyed before
 * done is set, the listener gets onCardDetailRejected.
 */
package com.alrino.blinklibrary.api;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.CheckoutRequest;
import com.alrino.blinklibrary.models.CheckoutResponse;
import com.alrino.blinklibrary.models.payment.CardResponse;
import com.alrino.blinklibrary.utilities.Analytics;
import com.alrino.blinklibrary.utilities.FbEvent;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.HashMap;

public class CardDetailFragment extends Fragment implements View.OnClickListener, BlinkApi.ResultListener, ActionMode.Callback, CheckoutWebFragment.PaymentCallback {

    public EditText cardNumberField;
    public EditText monthField;
    public EditText yearField;
    public EditText cvvField;

    public KProgressHUD progressHud;

    public String orderId;
    /**
     * Saved card from the CARD argument; null means a new card is being entered, which switches
     * onCreateView and onClick to their new-card paths.
     */
    public CardResponse.Data card;

    public CardDetailListener listener;

    /**
     * Set only by onPaymentResult; while false, onDestroy treats leaving the screen as a
     * rejection.
     */
    public boolean done = false;

    @Override
    public void onResult(int requestID, Object response) {
        // Returning here when detached also skips the progressHud.dismiss call at the end.
        if (getActivity() == null) return;
        switch (requestID) {
            // checkout response
            case 79:
                try {
                    CheckoutResponse checkoutResponse = (CheckoutResponse) response;
                    // The status string is compared with "200" ignoring case. A null status or a
                    // failed cast throws and ends in the generic error toast, while a 200 without
                    // a non-empty redirect href counts as an invalid card.
                    if(checkoutResponse.getStatus().equalsIgnoreCase("200")
                            && checkoutResponse.getData() != null
                            && checkoutResponse.getData().get_links() != null
                            && checkoutResponse.getData().get_links().getRedirect() != null
                            && !TextUtils.isEmpty(checkoutResponse.getData().get_links().getRedirect().getHref())){

                        // Tag -5 is the value onPaymentResult checks before accepting this page's
                        // result, and setting callback to this routes that result back here.
                        CheckoutWebFragment checkoutWebFragment = CheckoutWebFragment.newInstance(checkoutResponse.getData().get_links().getRedirect().getHref(), -5);
                        checkoutWebFragment.callback = this;
                        // commitAllowingStateLoss lets the page open even if the answer arrives
                        // after the activity saved its state. The page is added on top of this
                        // fragment and kept on the back stack under the name CheckoutFragment.
                        getFragmentManager().beginTransaction()
                                .addToBackStack("CheckoutFragment").add(R.id.frameLayout, checkoutWebFragment).commitAllowingStateLoss();
                    } else {
                        Toast.makeText(getActivity(), R.string.invalid_card_detail, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), R.string.some_error_occurred_please_try_again, Toast.LENGTH_SHORT).show();
                }
                break;

            // error message
            case 0:
                try {
                    // The error text must arrive as a String; anything else fails the cast and
                    // shows the generic message.
                    Toast.makeText(getActivity(), (String) response, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Toast.makeText(getActivity(), R.string.some_error_occurred_please_try_again, Toast.LENGTH_SHORT).show();
                }
                break;

        }
        // Runs for every request ID, including unmatched ones, so the spinner shown in onClick is
        // hidden once an answer reaches an attached fragment.
        progressHud.dismiss();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_continue) {
            // Checks run in order and stop at the first failure, and lengths count the raw text,
            // so a 15-character number or a 2-character CVV is refused. Example: month 13 is
            // refused and 12 passes; the year is only checked for emptiness.
            if (TextUtils.isEmpty(cardNumberField.getText()) || TextUtils.isEmpty(monthField.getText()) || TextUtils.isEmpty(yearField.getText()) || TextUtils.isEmpty(cvvField.getText())) {
                Toast.makeText(getContext(), "Field cannot be left empty", Toast.LENGTH_SHORT).show();
                return;
            } else if (cardNumberField.getText().toString().length() < 16) {
                Toast.makeText(getContext(), "Incorrect card number.", Toast.LENGTH_SHORT).show();
                return;
            } else if (cvvField.getText().toString().length() < 3) {
                Toast.makeText(getContext(), "Incorrect cvv code.", Toast.LENGTH_SHORT).show();
                return;
            } else if (Integer.parseInt(monthField.getText().toString()) > 12) {
                Toast.makeText(getContext(), "Incorrect value of month.", Toast.LENGTH_SHORT).show();
                return;
            }

            // Shown before the request goes out and dismissed in onResult.
            progressHud.show();
            BlinkApi requestHandler = new BlinkApi();
            requestHandler.listener = this;

            // For a saved card, the card token goes as source_id together with the typed CVV and
            // orderId, in a map body instead of a CheckoutRequest.
            if (card != null) {
                HashMap params = new HashMap();
                params.put("source_id", card.getToken());
                params.put("cvv", cvvField.getText().toString());
                params.put("orderId", orderId);
                ApiService service = ApiClient.getService();
                // the auth header is computed from the request the call would send
                service.submitCheckoutMap(Utility.getAuthentication(service.submitCheckoutMap("", params).request()), params)
                        .enqueue(new SavedCardCheckoutCallback(requestHandler));
            } else {
                CheckoutRequest checkoutRequest = new CheckoutRequest();
                checkoutRequest.setNumber(cardNumberField.getText().toString());
                checkoutRequest.setExpiry_month(monthField.getText().toString());
                checkoutRequest.setExpiry_year(yearField.getText().toString());
                checkoutRequest.setCvv(cvvField.getText().toString());
                checkoutRequest.setType("card");
                checkoutRequest.setOrderId(orderId);
                ApiService service = ApiClient.getService();
                // The first submitCheckout call only builds a request to compute the auth header;
                // the second call is the one sent.
                service.submitCheckout(Utility.getAuthentication(service.submitCheckout("", checkoutRequest).request()), checkoutRequest)
                        .enqueue(new CardCheckoutCallback(requestHandler));
            }
        } else if (view.getId() == R.id.btn_back) {
            getActivity().onBackPressed();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // A missing ORDER_ID gives an empty string, not null; a missing CARD leaves card null,
            // which is the new-card mode.
            orderId = getArguments().getString("ORDER_ID", "");
            card = (CardResponse.Data) getArguments().getSerializable("CARD");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Analytics.viewScreen("Card Detail");
        FbEvent.viewScreen("Card Detail");

        View view = inflater.inflate(R.layout.fragment_card_detail, container, false);
        EditText nameField = view.findViewById(R.id.editText_name);
        cardNumberField = view.findViewById(R.id.editText_number);
        monthField = view.findViewById(R.id.editText_month);
        yearField = view.findViewById(R.id.editText_year);
        cvvField = view.findViewById(R.id.editText_cvv);
        Button continueButton = view.findViewById(R.id.btn_continue);
        continueButton.setOnClickListener(this);

        // onCreateActionMode returns false, so selecting text in month and year opens no copy or
        // paste menu.
        monthField.setCustomSelectionActionModeCallback(this);
        yearField.setCustomSelectionActionModeCallback(this);

        if (card != null) {
            cardNumberField.setText(card.getCard_num());
            // The expiry is split on a slash: "08/27" gives month "08" and year "27". A value
            // without a slash, such as "0827", yields one piece, so both fields get the whole
            // string.
            String[] expiry = card.getExpiry().split("/");
            monthField.setText(expiry.length > 0 ? expiry[0] : card.getExpiry());
            yearField.setText(expiry.length > 1 ? expiry[1] : card.getExpiry());
            // The saved number and expiry become read-only (not focusable, no input type), so only
            // the CVV can be typed.
            cardNumberField.setFocusable(false);
            monthField.setFocusable(false);
            yearField.setFocusable(false);
            cardNumberField.setInputType(InputType.TYPE_NULL);
            monthField.setInputType(InputType.TYPE_NULL);
            yearField.setInputType(InputType.TYPE_NULL);
        } else {
            // Only new cards get the number watcher; a saved card's number is set once and not
            // edited.
            cardNumberField.addTextChangedListener(new CardNumberWatcher(cardNumberField));
        }

        view.findViewById(R.id.btn_back).setOnClickListener(this);

        // setCancellable(false) keeps the user from dismissing the spinner while a request is
        // pending.
        progressHud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        return view;
    }

    @Override
    public void onDestroy() {
        // Fires whenever the screen goes away before onPaymentResult has run, including a plain
        // back press before paying.
        if(listener != null && !done){
            listener.onCardDetailRejected();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning false cancels the selection action mode for the fields that use this callback.
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {

    }

    @Override
    public void onPaymentResult(String message, String paymentId, boolean success, int tag) {
        // Results from pages opened with any other tag are ignored and leave done false.
        if (tag != -5) {
            return;
        }
        done = true;
        if (listener != null) {
            // The listener is cast to CartFragment, so any other CardDetailListener implementation
            // fails here with a ClassCastException.
            CartFragment paymentFragment = (CartFragment) listener;
            Utility.changeLocale(paymentFragment.getContext());
            if (success) {
                paymentFragment.onOrderPlaced();
            } else {
                // On failure, the order is rejected with the page's message before the error
                // toast; on success, onOrderPlaced runs instead.
                paymentFragment.orderRepository.rejectOrder(paymentFragment.orderId, message);
                Toast.makeText(paymentFragment.getActivity(),
                        R.string.sorry_some_error_occurred_please_check_with_your_card_issuer_and_try_again, Toast.LENGTH_LONG).show();
            }
        }
        // Runs even without a listener and needs this fragment to still be attached to its
        // activity.
        getActivity().onBackPressed();
    }

    @Override
    public void onClosed() {

    }

    /**
     * Implemented by the owner that must learn when card entry ends without a payment result;
     * onPaymentResult also needs the owner to be a CartFragment.
     */
    public interface CardDetailListener {
        void onCardDetailRejected();
    }
}
