package com.alrino.blinklibrary.api;

import android.view.View;

/**
 * Marks the tapped row of the saved-card list and tells the saved-cards dialog which one it is;
 * the row past the last card is "use another card".
 */
public class CardClickListener implements View.OnClickListener {
    public final CardAdapter adapter;
    public final CardAdapter.CardViewHolder holder;
    public final int position;

    public CardClickListener(CardAdapter adapter, CardAdapter.CardViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // cardLogo is static: one check mark across the list, the previous one is hidden first
        if (CardAdapter.cardLogo != null) CardAdapter.cardLogo.setVisibility(View.GONE);
        // Remembered statically so the next tap, on any row, hides this mark.
        CardAdapter.cardLogo = holder.checkImage;
        CardAdapter.cardLogo.setVisibility(View.VISIBLE);
        if (adapter.listener != null) {
            // The listener must be a SavedCardsDialog; any other type throws ClassCastException.
            SavedCardsDialog cardsDialog = (SavedCardsDialog) adapter.listener;
            // position == cards.size() is the "another card" row, so selectedCard becomes null.
            cardsDialog.selectedCard = position < adapter.cards.size() ? adapter.cards.get(position) : null;
            // Set for both kinds of row, so a null card still counts as a choice.
            cardsDialog.selected = true;
        }
    }
}
