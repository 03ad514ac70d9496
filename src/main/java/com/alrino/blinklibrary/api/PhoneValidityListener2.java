/*
 * Reacts to CountryCodePicker validity changes on a phone field by showing a check icon at the
 * field's end only while the number is valid.
 */
package com.alrino.blinklibrary.api;

import android.text.InputFilter;
import android.widget.EditText;

import com.hbb20.CountryCodePicker;
import com.alrino.blinklibrary.R;

public class PhoneValidityListener2 implements CountryCodePicker.PhoneNumberValidityChangeListener {
    public final EditText phoneField;

    public PhoneValidityListener2(PhoneLoginFragment fragment, EditText phoneField2) {
        this.phoneField = phoneField2;
    }

    @Override
    public void onValidityChanged(boolean isValidNumber) {
        if (isValidNumber) {
            this.phoneField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_check_number, 0);
        } else {
            this.phoneField.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // Each change caps input at the hint's length, so a ten-character hint allows ten
        // characters; the field must have a hint.
        InputFilter[] FilterArray = {new InputFilter.LengthFilter(this.phoneField.getHint().length())};
        this.phoneField.setFilters(FilterArray);
    }
}
