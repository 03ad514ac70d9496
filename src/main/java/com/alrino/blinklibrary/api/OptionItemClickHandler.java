package com.alrino.blinklibrary.api;

import android.view.View;

import com.alrino.blinklibrary.models.order.DishOptions;

/**
 * Click on one option row of the options dialog: opens the choice of that option's sub-options.
 */
public class OptionItemClickHandler implements View.OnClickListener {
    public final OrderOptionAdapter adapter;
    public final DishOptions option;

    /**
     * Each row gets its own handler, so the option is fixed when the row is bound.
     */
    public OptionItemClickHandler(OrderOptionAdapter adapter, DishOptions option) {
        this.adapter = adapter;
        this.option = option;
    }

    /**
     * A listener that is not a DishOptionsDialog makes the cast below throw ClassCastException.
     */
    @Override
    public void onClick(View view) {
        // The adapter's listener is the dialog that shows it; with none set the click is ignored.
        if (adapter.listener != null) {
            ((DishOptionsDialog) adapter.listener).showSubOptions(option);
        }
    }
}
