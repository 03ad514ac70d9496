package com.alrino.blinklibrary.api;

import android.widget.EditText;

import androidx.fragment.app.Fragment;

/**
 * A screen with a phone number field checked by a CountryCodePicker; PhoneValidityListener marks
 * and limits that field.
 */
public abstract class PhoneInputView extends Fragment {
    /**
     * Public so PhoneValidityListener can mark and limit it; subclasses must set it before use.
     */
    public EditText phoneField;
}
