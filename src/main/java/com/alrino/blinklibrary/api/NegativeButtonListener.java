/*
 * Click handler for a dialog's negative button: it passes the click to the builder's optional
 * negativeListener as BUTTON_NEGATIVE, then closes the builder's dialog.
 */
package com.alrino.blinklibrary.api;

import android.content.DialogInterface;
import android.view.View;

public class NegativeButtonListener implements View.OnClickListener {
    public final AlertDialog2.AlertDialogBuilder dialogBuilder;

    public NegativeButtonListener(final AlertDialog2.AlertDialogBuilder dialogBuilder) {
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public void onClick(final View v) {
        if (dialogBuilder.negativeListener != null) {
            dialogBuilder.negativeListener.onClick(dialogBuilder.dialog, DialogInterface.BUTTON_NEGATIVE);
        }
        // Runs whether or not a listener is set, so the dialog always closes.
        dialogBuilder.dialog.dismiss();
    }
}
