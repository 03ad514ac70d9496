package com.alrino.blinklibrary.api;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a typed or pasted card number to its digits, at most 16, as the checkout sends it.
 */
public class CardNumberWatcher implements TextWatcher {
    public final EditText field;

    public CardNumberWatcher(EditText field) {
        this.field = field;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Drops spaces, dashes and every other non-digit; "4111 1111" becomes "41111111".
        String digits = s.toString().replaceAll("[^0-9]", "");
        if (digits.length() > 16) {
            digits = digits.substring(0, 16);
        }
        // Replaces only when something changed; otherwise every call would trigger this watcher
        // again without end.
        if (!digits.equals(s.toString())) {
            // replace() calls this watcher again, which then finds nothing to change
            s.replace(0, s.length(), digits);
        }
    }
}
