package com.alrino.blinklibrary.api;

import android.view.View;
import android.widget.Toast;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.order.DishSubOptions;

/**
 * Tap on a sub-option row in tap-to-select mode: selects or clears it. With a limit of one the tap
 * moves the selection to this row; with a larger limit a tap past it only shows a message.
 */
public class SubOptionClickListener implements View.OnClickListener {
    public final DishSubOptionAdapter owner;
    public final DishSubOptionAdapter.SubOptionViewHolder holder;
    public final DishSubOptions options;

    public SubOptionClickListener(DishSubOptionAdapter owner, DishSubOptionAdapter.SubOptionViewHolder holder, DishSubOptions options) {
        this.owner = owner;
        this.holder = holder;
        this.options = options;
    }

    @Override
    public void onClick(View view) {
        // The adapter position keys the selection map, so selections follow row places rather than
        // option objects.
        int position = holder.getAdapterPosition();
        // A tap on a selected row always clears it, whatever the limit.
        if (owner.selectedOptions.containsKey(position)) {
            owner.selectedOptions.remove(position);
            options.setQuantity(0);
            holder.checkImage.setVisibility(View.INVISIBLE);
            return;
        }
        if (owner.maxSelectCount == 1) {
            // The previously checked row loses its check mark and its selection.
            if (DishSubOptionAdapter.checkIcon != null) {
                // Only the most recently checked image is remembered, so at most one mark is
                // hidden here.
                DishSubOptionAdapter.checkIcon.setVisibility(View.INVISIBLE);
            }
            for (DishSubOptions selected : owner.selectedOptions.values()) {
                selected.setQuantity(0);
            }
            owner.selectedOptions.clear();
        } else if (owner.maxSelectCount > 0 && owner.selectedOptions.size() >= owner.maxSelectCount) {
            Toast.makeText(owner.context,
                    owner.context.getResources().getString(R.string.you_can_select_only) + " "
                            + owner.maxSelectCount + " " + owner.context.getResources().getString(R.string.options),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        options.setQuantity(1);
        owner.selectedOptions.put(position, options);
        holder.checkImage.setVisibility(View.VISIBLE);
        // Remembered so that the next single-choice tap can hide this row's mark.
        DishSubOptionAdapter.checkIcon = holder.checkImage;
    }
}
