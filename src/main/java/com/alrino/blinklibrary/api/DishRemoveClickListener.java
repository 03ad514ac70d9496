package com.alrino.blinklibrary.api;

import android.view.View;

/**
 * Minus button of one cart variant in the remove dialog: lowers that variant's quantity by one,
 * down to zero. The cart itself changes only when the dialog is confirmed.
 */
public class DishRemoveClickListener implements View.OnClickListener {
    public final TouchOwner owner;
    public final TouchOwner.DishOptionViewHolder holder;

    public DishRemoveClickListener(TouchOwner owner, TouchOwner.DishOptionViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        // A holder that is unbound (-1) or out of step with the keys after a change is ignored.
        if (position < 0 || position >= owner.keys.size()) {
            return;
        }
        String key = owner.keys.get(position);
        Integer quantity = owner.quantities.get(key);
        // A missing or zero quantity stays as it is, so the count never goes below zero.
        if (quantity != null && quantity > 0) {
            owner.quantities.put(key, quantity - 1);
            holder.countText.setText(String.valueOf(quantity - 1));
        }
    }
}
