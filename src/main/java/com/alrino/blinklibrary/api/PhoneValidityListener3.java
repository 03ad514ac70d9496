/*
 * Reacts to the country picker's validity changes on the cart's contact field by showing or
 * clearing a check icon and capping how many characters can be typed.
 */
package com.alrino.blinklibrary.api;

import android.text.InputFilter;

import com.hbb20.CountryCodePicker;
import com.alrino.blinklibrary.R;

public class PhoneValidityListener3 implements CountryCodePicker.PhoneNumberValidityChangeListener {

    public final CartFragment fragment;

    public PhoneValidityListener3(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValidityChanged(boolean isValidNumber) {
        fragment.contactInput.setCompoundDrawablesWithIntrinsicBounds
                (0, 0, isValidNumber ? R.drawable.icon_check_number : 0, 0);
        InputFilter[] FilterArray = new InputFilter[1];
        // The cap equals the current hint's character count and is reset on every validity change;
        // a null hint would throw here.
        FilterArray[0] = new InputFilter.LengthFilter(fragment.contactInput.getHint().length());
        fragment.contactInput.setFilters(FilterArray);
    }

}
