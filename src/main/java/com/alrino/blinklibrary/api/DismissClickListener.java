/*
 * Cancel-button handler for the date-time picker. If the picker's static dateTimeListener is null,
 * it throws a NullPointerException with a message instead of dismissing, so the dialog stays open;
 * otherwise it dismisses the dialog.
 */
package com.alrino.blinklibrary.api;

import android.view.View;

import java.util.Objects;

public class DismissClickListener implements View.OnClickListener {

    public final DateTimePickerDialog dialog;

    public DismissClickListener(DateTimePickerDialog confirmDialog) {
        this.dialog = confirmDialog;
    }

    @Override
    public void onClick(View view) {
        Objects.requireNonNull(DateTimePickerDialog.dateTimeListener, "Listener no longer exists for mCancelButton");
        this.dialog.dismiss();
    }
}
