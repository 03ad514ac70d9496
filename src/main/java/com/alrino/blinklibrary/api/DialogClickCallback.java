package com.alrino.blinklibrary.api;

/**
 * The listener the date-time picker is bound to (DateTimePickerDialog.dateTimeListener). The
 * picker's buttons check that it is still bound; what the OK button does with the chosen time is in
 * OkButtonClickListener, which reads the cart from the bound CartFragment.TimeDialogCallback.
 */
public abstract class DialogClickCallback {
}
