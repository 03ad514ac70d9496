/*
 * RecyclerView adapter for saved payment cards. Each row shows the card number and a logo looked
 * up by card type in Constant.cardMap, with a generic logo as fallback. The adapter keeps its own
 * copy of the list, which setCards refills before redrawing every row.
 */
package com.alrino.blinklibrary.api;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.payment.CardResponse;
import com.alrino.blinklibrary.utilities.Constant;

import java.util.ArrayList;

public class SavedCardAdapter extends RecyclerView.Adapter {
    public ArrayList<CardResponse.Data> cards;

    public SavedCardAdapter(ArrayList<CardResponse.Data> cards) {
        // Copies the caller's entries into a new list, so adding to or removing from the caller's
        // list later does not change the adapter; a null argument throws.
        this.cards = new ArrayList<>();
        this.cards.addAll(cards);
    }

    public void setCards(ArrayList<CardResponse.Data> cards) {
        this.cards.clear();
        this.cards.addAll(cards);
        // Redraws every row, with no per-item change animations.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates SavedCardViewHolder.
        SavedCardViewHolder cardHolder = (SavedCardViewHolder) holder;
        CardResponse.Data card = cards.get(position);
        cardHolder.numberView.setText(card.getCard_num());

        // Card types not in the map get the generic logo.
        if (Constant.cardMap.containsKey(card.getType())) {
            cardHolder.logoView.setImageResource(Constant.cardMap.get(card.getType()));
        } else {
            cardHolder.logoView.setImageResource(R.drawable.logo_card);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem= layoutInflater.inflate(R.layout.adapter_saved_card, parent, false);
        RecyclerView.ViewHolder viewHolder = new SavedCardViewHolder(listItem);
        return viewHolder;
    }

    public class SavedCardViewHolder extends RecyclerView.ViewHolder{

        public RelativeLayout parentLayout;
        public ImageView logoView;
        public TextView numberView;

        public SavedCardViewHolder(View card) {
            super(card);
            parentLayout = card.findViewById(R.id.parent_layout);
            RelativeLayout viewBackground = card.findViewById(R.id.viewBackground);
            logoView = card.findViewById(R.id.image_logo);
            numberView = card.findViewById(R.id.text_number);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
