/*
 * Shows saved payment cards as list rows, plus one extra row after the last card for adding
 * another card. getItemCount reports one more than the card list size. onBindViewHolder treats any
 * position past the list as that extra row, with the generic logo and a "+ Use Another" label.
 * Card rows get a logo looked up by card type in Constant.cardMap. Every row's parent layout gets
 * a CardClickListener built from the adapter, holder and bound position.
 */
package com.alrino.blinklibrary.api;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.payment.CardResponse;
import com.alrino.blinklibrary.utilities.Constant;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class CardAdapter extends RecyclerView.Adapter {

    public ArrayList<CardResponse.Data> cards = new ArrayList<>();
    public CardListener listener;
    public static ImageView cardLogo;


    public interface CardListener {
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so RecyclerView rebinds a holder only at the
        // position it was created for.
        return position;
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkImage, logoImage;
        public TextView cardNumberText;
        public RelativeLayout parentLayout;

        public CardViewHolder(@NonNull View itemView) {
            super(itemView);
            cardNumberText = itemView.findViewById(R.id.text_method);
            logoImage = itemView.findViewById(R.id.image_logo);
            checkImage = itemView.findViewById(R.id.image_check);
            parentLayout = itemView.findViewById(R.id.parent_layout);
        }
    }

    public CardAdapter(ArrayList<CardResponse.Data> list) {
        new LinkedHashMap<>();
        // The caller's list reference is kept, not copied, so later changes to that list show up
        // here once the adapter is notified.
        cards = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_payment_method, parent, false);
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder newHolder, final int position) {
        CardViewHolder holder = (CardViewHolder) newHolder;

        // Only the last position reaches this branch, because getItemCount adds one. With 2 cards,
        // positions 0 and 1 are cards and position 2 is "+ Use Another".
        if (position >= cards.size()) {
            holder.logoImage.setImageResource(R.drawable.logo_card);
            holder.cardNumberText.setText(("+ Use Another"));
        } else {
            CardResponse.Data item = cards.get(position);
            // A card type missing from the map falls back to the generic card logo.
            if (Constant.cardMap.containsKey(item.getType())) {
                holder.logoImage.setImageResource(Constant.cardMap.get(item.getType()).intValue());
            } else {
                holder.logoImage.setImageResource(R.drawable.logo_card);
            }
            holder.cardNumberText.setText(item.getCard_num());
        }

        holder.parentLayout.setOnClickListener(new CardClickListener(this, holder, position));
    }

    @Override
    public int getItemCount() {
        // The extra one is the trailing "+ Use Another" row, so an empty list still shows one row.
        return cards.size() + 1;
    }

}
