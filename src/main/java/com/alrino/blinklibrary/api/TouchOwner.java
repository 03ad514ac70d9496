/*
 * RecyclerView adapter showing one row per cart dish key, with that dish's selected options
 * rendered as HTML, its quantity, and a down button. The constructor copies the given maps and
 * snapshots the keys, so rows follow the key order at construction time. Each bind builds the
 * option text from the dish's options and sub-options and attaches fresh click and touch listeners
 * to the down button.
 */
package com.alrino.blinklibrary.api;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.order.DishOptions;
import com.alrino.blinklibrary.models.order.DishSubOptions;
import com.alrino.blinklibrary.models.order.Dishes;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class TouchOwner extends RecyclerView.Adapter {

    public LinkedHashMap<String, Integer> quantities = new LinkedHashMap<>();
    public LinkedHashMap<String, Dishes> dishesById = new LinkedHashMap<>();
    public OptionsListener listener;
    /**
     * Snapshot of dishesById's keys taken at construction; row position indexes this list.
     */
    public ArrayList<String> keys;

    public TouchOwner(LinkedHashMap<String, Integer> quantities, LinkedHashMap<String, Dishes> dishesById) {
        keys = new ArrayList<>();
        keys.addAll(dishesById.keySet());
        this.dishesById.putAll(dishesById);
        this.quantities.putAll(quantities);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only recycled for the same
        // position.
        return position;
    }

    @Override
    public int getItemCount() {
        return keys.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DishOptionViewHolder viewHolder = (DishOptionViewHolder) holder;
        ArrayList<DishOptions> options = new ArrayList<>();
        String optionSelected = "";
        // When dishesById is empty, options come from the cart entry stored under the null key in
        // Global.CART_ITEM.
        if (dishesById.isEmpty())
            options = Global.CART_ITEM.get(null).get(keys.get(viewHolder.getAdapterPosition())).getDish_options();
        else
            options = dishesById.get(keys.get(viewHolder.getAdapterPosition())).getDish_options();

        for (DishOptions option : options) {
            // Options without sub-options add no text.
            if (option.getDish_sub_options().size() > 0)
                optionSelected = TextUtils.concat(optionSelected, Utility.getCurrentLanguageValue(option.getName()), ": ").toString();
            // The option's multiMax decides the format: "1" gives "<b>qty x </b>Name, " per
            // sub-option, for example "<b>2 x </b>Large, ", and other values give "Name: ".
            for (DishSubOptions subOption : option.getDish_sub_options())
                if (option.getMultiMax().equalsIgnoreCase("1"))
                    optionSelected = TextUtils.concat(optionSelected, "<b>" + subOption.getQuantity() + " x </b>", Utility.getCurrentLanguageValue(subOption.getName()), ", ").toString();
                else
                    optionSelected = TextUtils.concat(optionSelected, Utility.getCurrentLanguageValue(subOption.getName()), ": ").toString();
            // StringUtils2.sliceString trims the option text, and a newline then separates it from
            // the next option.
            if (option.getDish_sub_options().size() > 0)
                optionSelected = TextUtils.concat(StringUtils2.sliceString(optionSelected, 2, 0), "\n").toString();
        }
        // The last character is dropped before the remaining newlines become <br> for
        // Html.fromHtml.
        if (!TextUtils.isEmpty(optionSelected))
            viewHolder.detailText.setText(Html.fromHtml(optionSelected.substring(0, optionSelected.length() - 1).replace("\n", "<br>")));
        else
            viewHolder.detailText.setText("No option(s) selected");
        // The quantity is looked up by the same key as the options.
        viewHolder.countText.setText(String.valueOf(quantities.get(keys.get(viewHolder.getAdapterPosition()))));

        // New listeners are set on every bind, replacing those of the previous binding.
        viewHolder.downButton.setOnClickListener(new DishRemoveClickListener(this, viewHolder));
        viewHolder.downButton.setOnTouchListener(new TouchAnimationListener(this));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.adapter_deduction, parent, false);
        return new DishOptionViewHolder(view);
    }

    public interface OptionsListener { }

    public class DishOptionViewHolder extends RecyclerView.ViewHolder {

        public TextView detailText;
        public TextView countText;
        public ImageView downButton;

        public DishOptionViewHolder (View itemView) {
            super(itemView);
            detailText = itemView.findViewById(R.id.text_detail);
            countText = itemView.findViewById(R.id.text_count);
            downButton = itemView.findViewById(R.id.btn_down);
        }

    }
}
