package com.alrino.blinklibrary.api;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.payment.CardResponse;

/**
 * The saved cards, shown in place of the payment-method dialog (SavedCardsClickListener builds
 * it). Confirm pays with the marked card, or with a new card for its last row; cancel goes back
 * to the method dialog.
 */
public class SavedCardsDialog implements View.OnClickListener, CardAdapter.CardListener {

    public final Context context;
    public AlertDialog dialog;
    public PaymentMethodDialog parentDialog;
    public int paymentOption;
    /** Set by CardClickListener: whether a row is marked, and its card (null: another card). */
    public boolean selected = false;
    public CardResponse.Data selectedCard;

    public SavedCardsDialog(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Every click closes this dialog first. Then either a payment goes ahead or the method
        // dialog is shown again.
        dialog.dismiss();
        // Confirm with no row marked behaves like cancel.
        if (view.getId() == R.id.btn_confirm && selected) {
            // With no listener the dialog just closes, and the method dialog does not come back.
            if (parentDialog.listener == null) return;
            if (selectedCard != null) {
                parentDialog.listener.applyCard(selectedCard);
            } else {
                // A null card means the last row, so the chosen option is paid with a new card.
                parentDialog.listener.changePaymentMethod(false, paymentOption);
            }
        } else {
            parentDialog.dialog.show();
        }
    }
}
