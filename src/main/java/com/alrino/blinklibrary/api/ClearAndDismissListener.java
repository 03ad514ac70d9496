/*
 * Click handler that sets the cart fragment's cardBin to an empty string, dismisses the given
 * dialog, hides the soft keyboard and dismisses the progress HUD, in that order.
 */
package com.alrino.blinklibrary.api;

import android.app.AlertDialog;
import android.view.View;

import com.alrino.blinklibrary.utilities.Utility;

public class ClearAndDismissListener implements View.OnClickListener {

    public final CartFragment fragment;
    public final AlertDialog dialog;

    public ClearAndDismissListener(CartFragment cartFragment, AlertDialog dialog) {
        this.fragment = cartFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        fragment.cardBin = "";
        dialog.dismiss();
        Utility.hideSoftKeyboard(fragment.getActivity());
        fragment.progressHud.dismiss();
        // Runs last, after the dialog, keyboard and progress indicator have been closed.
        fragment.confirmPlaceOrder();

    }
}
