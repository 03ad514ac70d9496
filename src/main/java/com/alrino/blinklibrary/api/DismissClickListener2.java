/*
 * Click handler that closes the dialog held by the given ImagePickerDialog.
 */
package com.alrino.blinklibrary.api;

import android.view.View;

public class DismissClickListener2 implements View.OnClickListener {

    public final ImagePickerDialog owner;

    public DismissClickListener2(ImagePickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dialog.dismiss();

    }
}
