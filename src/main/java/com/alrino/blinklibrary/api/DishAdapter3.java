/*
 * Shows dishes as list rows: image, localized name and description, price with an optional
 * discount and percent-off badge, and a count selector tied to the cart. The adapter copies the
 * dish list when constructed. Binding reads shared state from Global: the restaurant's currency
 * symbol, its stock flag and the CART_ITEM_QUANTITY map. onCreateViewHolder captures the Context
 * that onBindViewHolder and showItemAdded both use, so they depend on a view having been created
 * first. Counting, click and touch listeners are built per row with this adapter and the row
 * position.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.customs.ValueSelector;
import com.alrino.blinklibrary.models.order.Dishes;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.ArrayList;

public class DishAdapter3 extends RecyclerView.Adapter {

    public ArrayList<Dishes> dishes = new ArrayList<>();
    public DishListener listener;
    public Context context;
    /**
     * showItemAdded updates this selector only when it is non-null.
     */
    public ValueSelector selector;

    public interface DishListener {
    }

    @Override
    public int getItemViewType(int position) {
        // Giving each position its own view type means a holder is rebound only at its own
        // position. Settings applied during binding, such as the edge margins and the
        // strike-through, therefore stay on their own row.
        return position;
    }

    public class DishViewHolder extends RecyclerView.ViewHolder {
        public TextView offerText, nameText, descText, priceText, discountText;
        public RelativeLayout parentLayout;
        public ValueSelector countSelector;
        public ImageView dishImage;
        public LinearLayout offerLayout;

        public DishViewHolder(@NonNull View itemView) {
            super(itemView);
            offerText = itemView.findViewById(R.id.text_offer);
            nameText = itemView.findViewById(R.id.text_name);
            priceText = itemView.findViewById(R.id.item_price_txt);
            discountText = itemView.findViewById(R.id.item_discount_txt);
            descText = itemView.findViewById(R.id.text_desc);
            parentLayout = itemView.findViewById(R.id.parent_layout);
            countSelector = itemView.findViewById(R.id.selector);
            dishImage = itemView.findViewById(R.id.image_dish);
            offerLayout = itemView.findViewById(R.id.layout_offer);
        }
    }

    public DishAdapter3(ArrayList<Dishes> list) {
        // The elements are copied, so later changes to the caller's list are not seen; a null list
        // throws.
        dishes.addAll(list);
    }

    /**
     * Both strings are parsed as doubles, and non-numeric text throws NumberFormatException.
     * Example: "200" and "150" give a difference of 50, so 50 / 200 * 100 = 25.0. A discounted
     * price at or above the price gives 0.
     */
    public final double discountPercent(String price, String discountedPrice) {
        double mainPrice = Double.parseDouble(price);
        double discountedPrice2 = Double.parseDouble(discountedPrice);
        double disc = mainPrice - discountedPrice2;
        if (disc <= 0) {
            return 0;
        } else {
            return (disc / mainPrice) * 100.0;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is taken from the parent here because binding and toasts need it and nothing
        // else sets it.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_trending, parent, false);
        return new DishViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder newHolder, final int position) {

        final DishViewHolder holder = (DishViewHolder) newHolder;
        // The item, the listeners and the edge-margin checks all use this adapter position rather
        // than the position argument.
        final int position2 = holder.getAdapterPosition();

        Dishes dish = dishes.get(position2);
        holder.nameText.setText(Utility.getCurrentLanguageValue(dish.getName()));

        try {
            // A width of 300 with height 0 scales the height to keep the aspect ratio. Any
            // exception from starting the load is swallowed, so the row still binds.
            Picasso.get().load(dish.getImg_url())
                    .placeholder(R.drawable.placeholder_dish)
                    .error(R.drawable.placeholder_dish)
                    .resize(300, 0)
                    .into(holder.dishImage);
        } catch (Exception ex) {

        }


        holder.descText.setText(Utility.getCurrentLanguageValue(dish.getDesc()));

        // Dishes without options compare price with discount_price. A positive discount_price
        // shows that price, strikes through the price and shows the offer badge.
        if (dish.getDish_options().size() == 0) {
            if (Float.parseFloat(dish.getDiscount_price()) > 0) {
                holder.discountText.setVisibility(View.VISIBLE);
                holder.discountText.setText(Utility.getCurrentLanguageValue(Global.getRestaurant().getCurrency_symbol())
                        + " " + Utility.formatNumber(dish.getDiscount_price()));
                holder.priceText.setPaintFlags(holder.priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.priceText.setText(Utility.formatNumber(dish.getPrice()));

                // Example: price "200" and discount_price "150" give 25.0, rounded to 25, followed
                // by the localized "off" string.
                holder.offerText.setText(String.valueOf(Math.round(discountPercent(dish.getPrice(),
                        dish.getDiscount_price()))) + "% " + context.getString(R.string.off));
                holder.offerLayout.setVisibility(View.VISIBLE);
            } else {
                holder.priceText.setText(Utility.getCurrentLanguageValue(Global.getRestaurant().getCurrency_symbol())
                        + " " + Utility.formatNumber(dish.getPrice()));
            }
        } else {
            // Dishes with options use base_price as the original price when it is positive, and
            // price otherwise.
            if (Float.parseFloat(dish.getDiscount_price()) > 0) {
                if (Float.parseFloat(dish.getBase_price()) > 0) {
                    holder.discountText.setText(Utility.getCurrentLanguageValue(Global.getRestaurant().getCurrency_symbol())
                            + " " + Utility.formatNumber(dish.getDiscount_price()));

                    holder.priceText.setText(Utility.formatNumber(dish.getBase_price()));

                    holder.offerText.setText(String.valueOf(Math.round(discountPercent(dish.getBase_price(),
                            dish.getDiscount_price()))) + "% " + context.getString(R.string.off));
                } else {
                    holder.discountText.setText(Utility.getCurrentLanguageValue(Global.getRestaurant().getCurrency_symbol())
                            + " " + Utility.formatNumber(dish.getDiscount_price()));
                    holder.priceText.setText(Utility.formatNumber(dish.getPrice()));
                    holder.offerText.setText(String.valueOf(Math.round(discountPercent(dish.getPrice(),
                            dish.getDiscount_price()))) + "% " + context.getString(R.string.off));
                }

                holder.offerLayout.setVisibility(View.VISIBLE);
                holder.discountText.setVisibility(View.VISIBLE);
                holder.priceText.setPaintFlags(holder.priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                // With no discount, the currency symbol is shown with base_price when positive,
                // otherwise with price.
                if (Float.parseFloat(dish.getBase_price()) > 0) {
                    holder.priceText.setText(Utility.getCurrentLanguageValue(Global.getRestaurant().getCurrency_symbol())
                            + " " + Utility.formatNumber(dish.getBase_price()));
                } else {
                    holder.priceText.setText(Utility.getCurrentLanguageValue(Global.getRestaurant().getCurrency_symbol())
                            + " " + Utility.formatNumber(dish.getPrice()));
                }

            }
        }

        // A dish shows as out of stock only when all three hold: the restaurant's stock flag is
        // "1", the dish has branch stock, and that stock is 0 or less. Its count listener is
        // removed so the count cannot change.
        if (Global.getRestaurant().getIs_stock_enable().equalsIgnoreCase("1") && dish.getDish_branch_stock() != null
                && Float.parseFloat(dish.getDish_branch_stock().getStock()) <= 0) {
            holder.countSelector.setCount(0);
            holder.countSelector.showOutOfStock();
            holder.countSelector.setOnCountListener(null);
        } else {
            holder.countSelector.showAddState();
            // CART_ITEM_QUANTITY maps a dish id to an inner map of quantities, and all of them are
            // summed. Example: inner values 2 and 1 show a count of 3.
            if (Global.CART_ITEM_QUANTITY.containsKey(dish.getId())) {
                int count = 0;
                for (String key : Global.CART_ITEM_QUANTITY.get(dish.getId()).keySet()) {
                    count += Global.CART_ITEM_QUANTITY.get(dish.getId()).get(key);
                }
                holder.countSelector.setCount(count);
            } else {
                holder.countSelector.setCount(0);
            }

            // max_stock_allowed must be an integer string, otherwise Integer.parseInt throws.
            holder.countSelector.setMaxLimit(Integer.parseInt(dish.getMax_stock_allowed()));
            holder.countSelector.setOnCountListener(new DishCartCounterListener(this, position2, holder, dish));
        }

        holder.parentLayout.setOnClickListener(new DishClickListener(this, position2));
        holder.parentLayout.setOnTouchListener(new DishTouchListener(this));

        if (Utility.isLayoutRtl(context)) {
            ((RoundedImageView) holder.dishImage).setCornerRadius(Utility.getValueOfPixel(context, 6), 0
                    , Utility.getValueOfPixel(context, 6), 0);

        }

        // The first row gets a start margin and the last row an end margin. In a one-item list,
        // only the first branch runs, so that row gets no end margin.
        if (position2 == 0) {
            // The row's parent must be a LinearLayout, or this cast throws ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.parentLayout.getLayoutParams();
            layoutParams.setMarginStart(Utility.getValueOfPixel(context, 12));
            holder.parentLayout.setLayoutParams(layoutParams);
        } else if (position2 == dishes.size() - 1) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.parentLayout.getLayoutParams();
            layoutParams.setMarginEnd(Utility.getValueOfPixel(context, 12));
            holder.parentLayout.setLayoutParams(layoutParams);
        }

    }

    @Override
    public int getItemCount() {
        return dishes.size();
    }

    public void showItemAdded(int count) {
        if (selector != null) {
            // A count of -1 adds one to the selector, and any other value replaces the count. The
            // toast is shown even when no selector is set.
            if (count == -1)
                selector.increment();
            else
                selector.setCount(count);
        }
        Toast.makeText(context, R.string.item_added_to_cart, Toast.LENGTH_SHORT).show();
    }

}
