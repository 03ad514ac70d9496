/*
 * Builds and shows an AlertDialog that lists the given payment method ids through a
 * SavedCardsAdapter. This object is that adapter's listener and also handles the cancel and
 * confirm buttons. Both buttons dismiss the dialog. Confirm also calls changePaymentMethod(false,
 * selectedOption), but only once a method is chosen and a Callback is set. show must run before
 * onClick, because onClick uses the dialog that show creates.
 */
package com.alrino.blinklibrary.api;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.payment.CardResponse;

import java.util.ArrayList;

/**
 * Lets the user choose how to pay. The saved-cards option opens SavedCardsDialog in its place
 * (SavedCardsClickListener); confirm hands the chosen method to the listener.
 */
public class PaymentMethodDialog implements View.OnClickListener {

    public final Context context;
    public AlertDialog dialog;
    /** -12: no method chosen yet. */
    public int selectedOption = -12;
    public Callback listener;

    public PaymentMethodDialog(Context context) {
        this.context = context;
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    public void show(ArrayList<Integer> paymentMethods) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_payment_method, null);
        ((TextView) dialogView.findViewById(R.id.text_option)).setText(R.string.select_payment_method);
        RecyclerView recyclerView = dialogView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        SavedCardsAdapter adapter = new SavedCardsAdapter(paymentMethods);
        adapter.listener = this;
        recyclerView.setAdapter(adapter);
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        dialogView.findViewById(R.id.btn_confirm).setOnClickListener(this);
        dialog = new AlertDialog.Builder(context).setView(dialogView).create();
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Cancel, or confirm while selectedOption is still -12, only closes the dialog; for
        // example, confirm after choosing 2 calls changePaymentMethod(false, 2).
        if (view.getId() == R.id.btn_confirm && selectedOption != -12 && listener != null) {
            listener.changePaymentMethod(false, selectedOption);
        }
    }

    public interface Callback {
        void changePaymentMethod(boolean reset, int paymentMethod);

        void applyCard(CardResponse.Data card);
    }
}
