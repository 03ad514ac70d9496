package com.alrino.blinklibrary.api;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.utilities.Utility;

/**
 * Check on the card-discount question before a card order: the first six digits of the card (its
 * BIN) are kept on the cart, its discount, if any, is applied, and the order goes on to be
 * confirmed. The payment later checks that the card paid with starts with the same digits.
 * ClearAndDismissListener is the skip button.
 */
public class CardDiscountSubmitListener implements View.OnClickListener {

    public final CartFragment fragment;
    public final EditText inputText;
    public final AlertDialog dialog;

    public CardDiscountSubmitListener(CartFragment fragment, EditText inputText, AlertDialog dialog) {
        this.fragment = fragment;
        this.inputText = inputText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Only the length is checked, after the surrounding spaces are trimmed.
        String bin = inputText.getText().toString().trim();
        // The dialog stays open on a wrong length so the user can enter the digits again.
        if (bin.length() != 6) {
            Toast.makeText(fragment.getActivity(), R.string.enter_the_first_six_digits_of_your_card, Toast.LENGTH_SHORT).show();
            return;
        }
        // The BIN is stored on the fragment before the discount is applied and the order
        // confirmed.
        fragment.cardBin = bin;
        dialog.dismiss();
        Utility.hideSoftKeyboard(fragment.getActivity());
        // The discount is applied before confirmPlaceOrder runs.
        fragment.applyCardDiscount(true);
        fragment.confirmPlaceOrder();
    }
}
