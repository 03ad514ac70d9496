/*
 * Enforces a shared limit on how many dish sub-options can be picked across all rows. A +/- click
 * is refused with a toast when it would exceed the adapter's maxSelectCount; otherwise the row's
 * counter moves. Each new value is written into the option and into selectedOptions, keyed by row
 * position.
 */
package com.alrino.blinklibrary.api;

import android.widget.Toast;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.api.DishSubOptionAdapter.SubOptionViewHolder;
import com.alrino.blinklibrary.customs.ValueSelector;
import com.alrino.blinklibrary.models.order.DishSubOptions;

public class DishOptionCounterListener implements ValueSelector.CountListener {
    public final DishSubOptions options;
    public final DishSubOptionAdapter owner;
    public final SubOptionViewHolder holder;

    public DishOptionCounterListener(DishSubOptionAdapter owner, DishSubOptions options, SubOptionViewHolder holder){
        this.owner = owner;
        this.options = options;
        this.holder = holder;
    }

    @Override
    public void onClickButton(boolean increment) {
        int selectionCount = 0;
        // Sums quantities, not rows. For example, quantities 2 and 1 give 3, so with a limit of 3
        // another increment is refused.
        for(int count : owner.selectedOptions.keySet())
            selectionCount += owner.selectedOptions.get(count).getQuantity();
        // A limit of 0 or below means no cap, and decrements are never blocked.
        if(increment && owner.maxSelectCount > 0
           && selectionCount >= owner.maxSelectCount){
            Toast.makeText(owner.context,
                    owner.context.getResources().getString(R.string.you_can_select_only) + " "
                            + owner.maxSelectCount + " " + owner.context.getResources().getString(R.string.options),
                    Toast.LENGTH_SHORT).show();
        } else {
            if(increment)
                holder.selector.increment();
            else
                holder.selector.decrement();
        }
    }

    @Override
    public void onCounterChanged(String newValue) {
        // newValue must be an integer string, or parseInt throws NumberFormatException.
        int count = Integer.parseInt(newValue);
        if(count > 0) {
            options.setQuantity(count);
            owner.selectedOptions.put(holder.getAdapterPosition(), options);
        } else {
            options.setQuantity(0);
            // At zero the row is removed, so the map holds only positive quantities.
            owner.selectedOptions.remove(holder.getAdapterPosition());
        }
    }
}
