/*
 * Binds each payment-method id to a row. The label comes from Constant.methodMap and the icon from
 * Constant.iconMap. Each bind hides the row's check mark and attaches a SavedCardsClickListener
 * holding the adapter, the holder and the position. selectedLogo is static, so every adapter
 * instance shares one check-mark reference.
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
import com.alrino.blinklibrary.utilities.Constant;

import java.util.ArrayList;

/**
 * The payment methods offered in the method dialog, one row per method id; a tap marks the row
 * (SavedCardsClickListener).
 */
public class SavedCardsAdapter extends RecyclerView.Adapter<SavedCardsAdapter.CardViewHolder> {

    /** The check mark shown on the chosen row. */
    public static ImageView selectedLogo;

    /**
     * Each id needs an entry in both maps, since the icon lookup goes straight to
     * setImageResource. The list is held by reference, not copied.
     */
    public final ArrayList<Integer> values;
    /**
     * The constructor does not set this; it is assigned from outside.
     */
    public PaymentMethodDialog listener;

    public SavedCardsAdapter(ArrayList<Integer> values) {
        this.values = values;
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {
        public ImageView logo, methodLogo;
        public TextView methodText;
        public RelativeLayout parentLayout;

        public CardViewHolder(@NonNull View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.image_check);
            methodLogo = itemView.findViewById(R.id.image_logo);
            methodText = itemView.findViewById(R.id.text_method);
            parentLayout = itemView.findViewById(R.id.parent_layout);
        }
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_payment_method, parent, false);
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        int option = values.get(position);
        holder.methodText.setText(Constant.methodMap.get(option));
        holder.methodLogo.setImageResource(Constant.iconMap.get(option));
        // Rows are recycled, so the mark is hidden on every bind. Otherwise a mark left on a
        // reused view would show next to a different method.
        holder.logo.setVisibility(View.GONE);
        // A new listener on each bind captures this row's current holder and position.
        holder.parentLayout.setOnClickListener(new SavedCardsClickListener(this, holder, position));
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list, so changes to the list only show after the
        // adapter is notified.
        return values.size();
    }
}
