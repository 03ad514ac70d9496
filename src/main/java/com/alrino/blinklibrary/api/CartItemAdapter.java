/*
 * Flattens the two nested cart maps, both keyed by dish id and then by options key, into one row
 * per pair, and binds each row to the dish stored in Global.CART_ITEM and its count in
 * Global.CART_ITEM_QUANTITY. Both maps are shared global state, and every pair in the quantity map
 * must also exist in the item map, or binding fails. The plus and minus taps go to changeQuantity.
 * It edits both maps, calls Utility.initCartItems, rebuilds the rows, redraws the list and then
 * calls the listener. totalOf sums one dish over all its option variants for the stock limit.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.category.Restaurant;
import com.alrino.blinklibrary.models.order.DishOptions;
import com.alrino.blinklibrary.models.order.DishSubOptions;
import com.alrino.blinklibrary.models.order.Dishes;
import com.alrino.blinklibrary.utilities.Analytics;
import com.alrino.blinklibrary.utilities.FbEvent;
import com.alrino.blinklibrary.utilities.FirebaseAnalytics;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.ArrayList;

/**
 * The items of the cart (Global.CART_ITEM / CART_ITEM_QUANTITY: dish id, then its options key),
 * one row per dish and choice of options, with its quantity and line price. Plus and minus change
 * the quantity in the cart, minus at one removes the item; the cart is saved and the listener told.
 */
public class CartItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Called after each change that went through, but not when the stock limit blocks an increase.
     */
    public interface CartItemListener {
        void onCartChanged();
    }

    /**
     * Only the currency symbol is read from it here, to prefix each line price.
     */
    public Restaurant restaurant;
    public int branchIndex;
    /**
     * May stay null; changeQuantity checks for that before calling it.
     */
    public CartItemListener listener;
    /** The rows: {dish id, options key}. */
    public ArrayList<String[]> keys = new ArrayList<>();

    public CartItemAdapter(Restaurant restaurant, int branchIndex) {
        this.restaurant = restaurant;
        this.branchIndex = branchIndex;
        // Rows are built here so that getItemCount is right before the first layout.
        readKeys();
    }

    public void setListener(CartItemListener listener) {
        this.listener = listener;
    }

    /**
     * Row order follows the maps' iteration order. For example, dish "12" with options keys "a"
     * and "b" gives the rows {"12","a"} and {"12","b"}.
     */
    public final void readKeys() {
        // Cleared first, so that reading again after a change does not leave duplicate or stale
        // rows.
        keys.clear();
        for (String dishId : Global.CART_ITEM_QUANTITY.keySet()) {
            for (String optionsKey : Global.CART_ITEM_QUANTITY.get(dishId).keySet()) {
                keys.add(new String[]{dishId, optionsKey});
            }
        }
    }

    @Override
    public int getItemCount() {
        return keys.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CartItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_cart_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        CartItemViewHolder holder = (CartItemViewHolder) viewHolder;
        final String dishId = keys.get(position)[0];
        final String optionsKey = keys.get(position)[1];
        // The same pair indexes both maps, so the dish and its quantity always belong to the same
        // row.
        final Dishes dish = Global.CART_ITEM.get(dishId).get(optionsKey);
        int quantity = Global.CART_ITEM_QUANTITY.get(dishId).get(optionsKey);

        holder.nameText.setText(Utility.getCurrentLanguageValue(dish.getName()));

        // "Option: sub-option, sub-option" per line, as the order details list them.
        String details = "";
        // Options with no chosen sub-options are skipped. Every line that is kept has at least one
        // "name, " entry, so cutting off the last two characters below removes only that trailing
        // ", ".
        for (DishOptions option : dish.getDish_options()) {
            if (option.getDish_sub_options().size() == 0) {
                continue;
            }
            String line = Utility.getCurrentLanguageValue(option.getName()) + ": ";
            for (DishSubOptions subOption : option.getDish_sub_options()) {
                // With multiMax "1" each sub-option gets a count. For example, Sauce with Ketchup
                // ×2 and Mayo ×1 builds "Sauce: 2x Ketchup, 1x Mayo, ", which is trimmed to
                // "Sauce: 2x Ketchup, 1x Mayo".
                if (option.getMultiMax() != null && option.getMultiMax().equalsIgnoreCase("1")) {
                    line = line + subOption.getQuantity() + "x ";
                }
                line = line + Utility.getCurrentLanguageValue(subOption.getName()) + ", ";
            }
            details = details + line.substring(0, line.length() - 2) + "\n";
        }
        if (TextUtils.isEmpty(details)) {
            holder.detailText.setVisibility(View.GONE);
        } else {
            // Drops only the final "\n", so the lines stay separated but nothing trails after the
            // last one.
            holder.detailText.setText(details.substring(0, details.length() - 1));
            holder.detailText.setVisibility(View.VISIBLE);
        }

        // A positive discount price replaces the list price. For example, price "10", discount "8"
        // and quantity 3 show 24. Either string must parse as a float, or a NumberFormatException
        // is thrown.
        float price = Float.parseFloat(dish.getDiscount_price()) > 0 ? Float.parseFloat(dish.getDiscount_price()) : Float.parseFloat(dish.getPrice());
        holder.priceText.setText(Utility.getCurrentLanguageValue(restaurant.getCurrency_symbol()) + " " + Utility.formatNumber(price * quantity));
        holder.quantityText.setText(String.valueOf(quantity));

        // The listeners are set on every bind and capture this row's final dishId, optionsKey and
        // dish, so a recycled holder acts on its new row.
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeQuantity(view.getContext(), dishId, optionsKey, dish, 1);
            }
        });
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeQuantity(view.getContext(), dishId, optionsKey, dish, -1);
            }
        });
    }

    /**
     * Any change greater than 0 adds exactly one, and every other value removes exactly one; the
     * size of change is not used.
     */
    public final void changeQuantity(Context context, String dishId, String optionsKey, Dishes dish, int change) {
        int quantity = Global.CART_ITEM_QUANTITY.get(dishId).get(optionsKey);
        if (change > 0) {
            // A dish with a stock limit cannot be ordered beyond it.
            int limit = 0;
            // A null or non-numeric value leaves the limit at 0, which means no limit.
            try {
                limit = Integer.parseInt(dish.getMax_stock_allowed());
            } catch (RuntimeException ignored) {
            }
            // The limit counts every option variant of the dish together. For example, with a
            // limit of 5 and rows of 3 and 2, the total is 5, so the tap only shows the message
            // and returns before anything is saved or notified.
            if (limit > 0 && totalOf(dishId) >= limit) {
                Toast.makeText(context, R.string.sorry_maximum_order_quantity_limit_reached_for_this_item, Toast.LENGTH_SHORT).show();
                return;
            }
            Global.CART_ITEM_QUANTITY.get(dishId).put(optionsKey, quantity + 1);
            Analytics.addItem(dish, 1);
            FbEvent.addItem(dish, 1);
            FirebaseAnalytics.addItem(dish, 1);
        } else {
            // At quantity 1 the pair is removed from both maps. When it was the dish's last
            // variant, the dish entry goes too, so readKeys never meets an empty inner map.
            if (quantity > 1) {
                Global.CART_ITEM_QUANTITY.get(dishId).put(optionsKey, quantity - 1);
            } else {
                Global.CART_ITEM_QUANTITY.get(dishId).remove(optionsKey);
                Global.CART_ITEM.get(dishId).remove(optionsKey);
                if (Global.CART_ITEM_QUANTITY.get(dishId).isEmpty()) {
                    Global.CART_ITEM_QUANTITY.remove(dishId);
                    Global.CART_ITEM.remove(dishId);
                }
                Toast.makeText(context, R.string.item_removed_from_cart, Toast.LENGTH_SHORT).show();
            }
            Analytics.removeItem(dish, 1);
            FirebaseAnalytics.removeItem(dish, 1);
        }
        // The rows are rebuilt from the changed maps and the whole list is redrawn, because a
        // removal shifts the position of every later row.
        Utility.initCartItems(context);
        readKeys();
        notifyDataSetChanged();
        if (listener != null) {
            listener.onCartChanged();
        }
    }

    /** How many of the dish are in the cart, whatever its options. */
    public static int totalOf(String dishId) {
        int total = 0;
        if (Global.CART_ITEM_QUANTITY.containsKey(dishId)) {
            for (Integer quantity : Global.CART_ITEM_QUANTITY.get(dishId).values()) {
                total += quantity;
            }
        }
        return total;
    }

    /**
     * Looks up the row's views once per holder; the minus button is the view with id btn_down.
     */
    public class CartItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, detailText, priceText, quantityText;
        public ImageView addButton, removeButton;

        public CartItemViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.text_item_name);
            detailText = (TextView) itemView.findViewById(R.id.text_detail);
            priceText = (TextView) itemView.findViewById(R.id.text_price);
            quantityText = (TextView) itemView.findViewById(R.id.text_quantity);
            addButton = (ImageView) itemView.findViewById(R.id.btn_add);
            removeButton = (ImageView) itemView.findViewById(R.id.btn_down);
        }
    }
}
