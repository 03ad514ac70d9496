/*
 * Lists the sub-options of one dish option in a RecyclerView, in one of two modes chosen by the
 * option's multi-max flag. With the flag "1" each row shows a counter whose changes go to a
 * DishOptionCounterListener; otherwise each row is a tap target handled by SubOptionClickListener,
 * and selectedOptions drives the check mark on every bind. Each row's price label is built on
 * every bind and shown in the form that mode uses.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.customs.ValueSelector;
import com.alrino.blinklibrary.models.order.DishOptions;
import com.alrino.blinklibrary.models.order.DishSubOptions;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.LinkedHashMap;

public class DishSubOptionAdapter extends RecyclerView.Adapter {
    public static ImageView checkIcon;
    public Context context;
    public DishOptions dishOptions;
    /**
     * Insertion-ordered; bind only tests whether a sub-option is among the values, never the keys.
     */
    public LinkedHashMap<Integer, DishSubOptions> selectedOptions = new LinkedHashMap<>();
    public int maxSelectCount;

    public DishSubOptionAdapter(DishOptions dishOptions) {
        this.dishOptions = dishOptions;
        // Parsed from a string, so a null or non-numeric count throws NumberFormatException when
        // the adapter is built.
        maxSelectCount = Integer.parseInt(dishOptions.getMax_multi_select_count());
    }

    @Override
    public int getItemCount() {
        return dishOptions.getDish_sub_options().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SubOptionViewHolder viewHolder = (SubOptionViewHolder) holder;
        // Reads the holder's current adapter position rather than the position argument.
        DishSubOptions options = (DishSubOptions) dishOptions.getDish_sub_options().get(viewHolder.getAdapterPosition());

        viewHolder.nameText.setText(Utility.getCurrentLanguageValue(options.getName()));

        String price = "";
        // A positive discount price wins over the regular price, and neither being positive leaves
        // price empty; for example discount "0" with price "30" gives the currency symbol and the
        // formatted 30 inside parentheses. Both strings must parse as floats or this throws.
        if (Float.parseFloat(options.getDiscount_price()) > 0) {
            price = "(" + Utility.getCurrentLanguageValue(Global.getRestaurant().getCurrency_symbol()) +
                    " " + Utility.formatNumber(options.getDiscount_price()) + ")";
        } else if (Float.parseFloat(options.getPrice()) > 0) {
            price = "(" + Utility.getCurrentLanguageValue(Global.getRestaurant().getCurrency_symbol()) +
                    " " + Utility.formatNumber(options.getPrice()) + ")";
        }

        if (dishOptions.getMultiMax().equalsIgnoreCase("1")) {
            viewHolder.selector.setVisibility(View.VISIBLE);
            viewHolder.selector.setCounterBackgroundResource(R.drawable.bg_border_grey);
            ValueSelector selector = viewHolder.selector;
            // Counter mode shows the counter without its add layout and, at a count of zero or
            // less, without its down button.
            selector.addVisibleWhenEmpty = false;
            selector.addLayout.setVisibility(View.GONE);
            if (selector.count <= 0) {
                selector.downButton.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(price)) {
                viewHolder.priceLayout.setVisibility(View.GONE);
                viewHolder.priceText.setVisibility(View.VISIBLE);
                // Counter mode shows the price without its parentheses, in the plain price text.
                viewHolder.priceText.setText(price.replace("(", "").replace(")", ""));
            } else {
                viewHolder.priceLayout.setVisibility(View.INVISIBLE);
                viewHolder.priceText.setVisibility(View.GONE);
            }
            // A fresh listener on each bind makes a recycled holder report for the sub-option now
            // bound.
            viewHolder.selector.setOnCountListener(new DishOptionCounterListener(this, options, viewHolder));

            // Clearing the row click keeps a recycled holder from acting as a tap target in
            // counter mode.
            viewHolder.parentLayout.setOnClickListener(null);
        } else {
            // Dropping the counter listener stops a recycled holder's hidden counter from
            // reporting for this sub-option.
            viewHolder.selector.setOnCountListener(null);
            // The check mark follows the selection on each bind, whatever a recycled view showed before.
            viewHolder.checkImage.setVisibility(selectedOptions.containsValue(options) ? View.VISIBLE : View.INVISIBLE);
            viewHolder.priceLayout.setVisibility(View.VISIBLE);
            viewHolder.selector.setVisibility(View.GONE);
            viewHolder.priceText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(price)) {
                viewHolder.optionPriceText.setVisibility(View.VISIBLE);
                viewHolder.optionPriceText.setText(price);
            } else {
                // An empty price hides the text; a price sets it back to visible above.
                viewHolder.optionPriceText.setVisibility(View.GONE);
            }
            // In this mode a tap anywhere on the row is the only selection input.
            viewHolder.parentLayout.setOnClickListener(new SubOptionClickListener(this, viewHolder, options));


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured here, so the context stays null until the first holder is created.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_sub_option, parent, false);
        return new SubOptionViewHolder(view);
    }

    public class SubOptionViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout parentLayout;
        public TextView nameText, priceText, optionPriceText;
        public ImageView checkImage;
        public LinearLayout priceLayout;
        public ValueSelector selector;

        public SubOptionViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.text_sub_option);
            optionPriceText = view.findViewById(R.id.text_option_price);
            priceText = view.findViewById(R.id.text_price);
            checkImage = view.findViewById(R.id.image_check);
            priceLayout = view.findViewById(R.id.layout_price);
            selector = view.findViewById(R.id.selector);
            parentLayout = view.findViewById(R.id.parent_layout);
        }
    }

}
