/*
 * Handles a click on one payment option row. It moves the highlight, held in the static
 * SavedCardsAdapter.selectedLogo and so shared by all rows, to this row's logo. If the adapter has
 * a listener, that listener is cast to PaymentMethodDialog, so any other listener type throws
 * ClassCastException. Option -5 with at least one saved card builds a SavedCardsDialog in place of
 * the payment dialog. Every other option is stored as the dialog's selectedOption.
 */
package com.alrino.blinklibrary.api;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.utilities.Global;

public class SavedCardsClickListener implements View.OnClickListener{
  public final SavedCardsAdapter ad;
  public final SavedCardsAdapter.CardViewHolder holder;
  /**
   * The row position captured when the listener was created, used to look up the option in
   * ad.values.
   */
  public final int position;

  public SavedCardsClickListener(SavedCardsAdapter savedCardsAdapter, SavedCardsAdapter.CardViewHolder holder, int position) {
    this.ad = savedCardsAdapter;
    this.holder = holder;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    if(SavedCardsAdapter.selectedLogo != null)SavedCardsAdapter.selectedLogo.setVisibility(View.GONE);

    SavedCardsAdapter.selectedLogo = holder.logo;
    SavedCardsAdapter.selectedLogo.setVisibility(View.VISIBLE);
    if(ad.listener!=null) {
      int option = ad.values.get(position);
      PaymentMethodDialog paymentDialog = (PaymentMethodDialog) ad.listener;
      // -5 is the saved cards option: replace the dialog with the list of saved cards
      if (option == -5 && Global.CARD_LIST.size() > 0) {
        SavedCardsDialog cardsDialog = new SavedCardsDialog(paymentDialog.context);
        cardsDialog.parentDialog = paymentDialog;
        // The payment dialog is dismissed before the card dialog is built. The new dialog keeps it
        // as parentDialog.
        paymentDialog.dialog.dismiss();
        View dialogView = LayoutInflater.from(cardsDialog.context).inflate(R.layout.dialog_payment_method, null);
        Button cancelButton = (Button) dialogView.findViewById(R.id.btn_cancel);
        Button confirmButton = (Button) dialogView.findViewById(R.id.btn_confirm);
        ((TextView) dialogView.findViewById(R.id.text_option)).setText("SAVED CARDS");
        cardsDialog.paymentOption = option;
        LinearLayoutManager manager = new LinearLayoutManager(cardsDialog.context, LinearLayoutManager.VERTICAL, false);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(manager);
        CardListAdapter cardAdapter = new CardListAdapter(Global.CARD_LIST);
        // The SavedCardsDialog handles the card list clicks and both buttons.
        cardAdapter.listener = cardsDialog;
        recyclerView.setAdapter(cardAdapter);
        cancelButton.setOnClickListener(cardsDialog);
        confirmButton.setOnClickListener(cardsDialog);
        cardsDialog.dialog = new AlertDialog.Builder(cardsDialog.context).setView(dialogView).create();
        cardsDialog.dialog.show();
      } else {
        paymentDialog.selectedOption = option;
      }
    }
  }
}
