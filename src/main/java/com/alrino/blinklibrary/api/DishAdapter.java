/*
 * Shows a list of ordered dishes as RecyclerView rows. Each row has the localized name, an
 * optional description, and an options summary in which each option with chosen sub-options
 * becomes one line: the option name, a colon, and its sub-option names.
 */
package com.alrino.blinklibrary.api;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.order.DishOptions;
import com.alrino.blinklibrary.models.order.DishSubOptions;
import com.alrino.blinklibrary.models.order.Dishes;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.ArrayList;

public class DishAdapter extends RecyclerView.Adapter {
    public ArrayList<Dishes> dishes = new ArrayList<>();

    /**
     * Copies the item references into the adapter's own list, so later changes to the caller's
     * list are not shown until this list is updated.
     */
    public DishAdapter(ArrayList<Dishes> items) {
        this.dishes.addAll(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_promo_dish, viewGroup, false);
        DishViewHolder dishViewHolder = new DishViewHolder(rootView);
        return dishViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DishViewHolder holder = (DishViewHolder) viewHolder;
        Dishes item = this.dishes.get(i);

        holder.nameView.setText(Utility.getCurrentLanguageValue(item.getName()));
        // Nothing hides the description when it is empty. Because getItemViewType gives every
        // position its own type, a holder is only ever rebound to the same position.
        if(!TextUtils.isEmpty(item.getDesc())) {
            holder.descView.setText(Utility.getCurrentLanguageValue(item.getDesc()));
            holder.descView.setVisibility(View.VISIBLE);
        }

        String allSubOptions = "";
        if(item.getDish_options() != null) {
            for (DishOptions option : item.getDish_options()) {
                // An option with no sub-options adds nothing, not even its name. For an option
                // with sub-options, the header and each name followed by ", " are appended, and
                // then the result goes through StringUtils2.sliceString and gets a newline.
                if(option.getDish_sub_options().size() > 0) allSubOptions = TextUtils.concat(allSubOptions, Utility.getCurrentLanguageValue(option.getName()), ": ").toString();
                for (DishSubOptions subOption : option.getDish_sub_options()) {
                    allSubOptions = TextUtils.concat(allSubOptions, Utility.getCurrentLanguageValue(subOption.getName()), ", ").toString();
                }
                if(option.getDish_sub_options().size() > 0) allSubOptions = TextUtils.concat(StringUtils2.sliceString(allSubOptions, 2, 0), "\n").toString();
            }
        }
        if(!allSubOptions.equalsIgnoreCase("")) {
            // The last character is always the newline added for the last option that had
            // sub-options, so dropping one character removes the trailing line break.
            holder.detailView.setText(allSubOptions.substring(0, allSubOptions.length() - 1));
            holder.detailView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return this.dishes.size();
    }

    /**
     * Returning the position makes every row its own view type, so holders are never shared
     * between rows; the cost is one holder per position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class DishViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView detailView;
        public TextView descView;

        public DishViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.text_item_name);
            detailView = itemView.findViewById(R.id.text_detail);
            descView = itemView.findViewById(R.id.text_desc);
        }
    }
}
