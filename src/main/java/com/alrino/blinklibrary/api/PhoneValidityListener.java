/*
 * Reacts to CountryCodePicker validity changes on a PhoneInputView's phone field. A valid number
 * shows a check icon as the end drawable, and an invalid one clears all drawables. In both cases,
 * the input length is then capped at the length of the field's current hint.
 */
package com.alrino.blinklibrary.api;

import android.text.InputFilter;

import com.hbb20.CountryCodePicker;
import com.alrino.blinklibrary.R;

public class PhoneValidityListener implements CountryCodePicker.PhoneNumberValidityChangeListener {

    public final PhoneInputView wrapper;

    public PhoneValidityListener(PhoneInputView phoneInputView) {
        this.wrapper = phoneInputView;
    }

    @Override
    public void onValidityChanged(boolean isValidNumber) {
        if (isValidNumber) {
            wrapper.phoneField.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_check_number,0);
        }else {
            wrapper.phoneField.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }

        InputFilter[] fArray = new InputFilter[1];
        // For example, a 12-character hint limits input to 12 characters. setFilters replaces any
        // filters that were set earlier.
        fArray[0] = new InputFilter.LengthFilter(wrapper.phoneField.getHint().length());
        wrapper.phoneField.setFilters(fArray);
    }
}
