/*
 * Handles the plus and minus buttons and the counter on a dish detail screen by editing the shared
 * cart maps in Global, which key each dish id to its own variant entries. onClickButton either
 * refuses a mixed cart, opens an options or removal dialog, or updates the count directly.
 * onCounterChanged writes the new count into Global.CART_ITEM and Global.CART_ITEM_QUANTITY. The
 * accepted add path and onCounterChanged both finish by recomputing the cart through
 * Utility.updateCartItems and broadcasting a local EVENT_UPDATE intent.
 */
package com.alrino.blinklibrary.api;

import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.customs.ValueSelector;
import com.alrino.blinklibrary.models.order.DishOptions;
import com.alrino.blinklibrary.models.order.Dishes;
import com.alrino.blinklibrary.utilities.Analytics;
import com.alrino.blinklibrary.utilities.FbEvent;
import com.alrino.blinklibrary.utilities.FirebaseAnalytics;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class CartItemSelectorListener implements ValueSelector.CountListener {

    public final DishDetailFragment fragment;

    public CartItemSelectorListener(DishDetailFragment cartFragment2) {
        this.fragment = cartFragment2;
    }

    @Override
    public void onClickButton(boolean isAdd) {
        if (isAdd) {
            Dishes dishes = Utility.parseDish(fragment.dish);
            // An add is refused only when the cart already has entries and this dish's special
            // delivery type differs, ignoring case, from Global.ITEM_TYPE. An empty cart accepts
            // any type.
            if (Global.CART_ITEM_QUANTITY.size() > 0 && !dishes.getSpecial_delivery_type().equalsIgnoreCase(Global.ITEM_TYPE)) {
                AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder(fragment.getContext());
                builder.title = "Alert";
                builder.message = "You cannot add take-away and delivery items together in cart. Please add either all take-away items or delivery items to proceed.";
                builder.positiveText = "Ok";
                builder.positiveListener = null;
                builder.show();
            } else {
                // Records the accepted type so that later adds are checked against it.
                Global.ITEM_TYPE = dishes.getSpecial_delivery_type();
                // A dish without options is added at once. A dish with options opens
                // DishOptionsDialog, which reports back to the fragment as its listener.
                if (dishes.getDish_options().size() == 0) {
                    Analytics.addItem(dishes, 1);
                    FbEvent.addItem(dishes, 1);
                    FirebaseAnalytics.addItem(dishes, 1);
                    fragment.updateCartCount(-1);
                } else {
                    DishOptionsDialog optionsDialog = new DishOptionsDialog(fragment.getActivity(), dishes);
                    optionsDialog.listener = fragment;
                    optionsDialog.show();
                }
                Utility.updateCartItems();
                notifyDataChange();
            }
        } else {
            // If the dish has more than one variant entry in the cart, CartAddHandler opens so the
            // user can pick which one to remove. With a single entry, the counter is simply
            // decremented.
            if (Global.CART_ITEM_QUANTITY.get(fragment.dish.getId()).size() > 1) {
                CartAddHandler removeDialog = new CartAddHandler(fragment.getActivity(), fragment.dish);
                removeDialog.listener = fragment;
                removeDialog.show();
            } else {
                Analytics.removeItem(fragment.dish, 1);
                FirebaseAnalytics.removeItem(fragment.dish, 1);
                fragment.valueSelector.decrement();
            }
        }

    }


    @Override
    public void onCounterChanged(String value) {
        Dishes dishes = Utility.parseDish(fragment.dish);
        if (dishes.getDish_options().size() == 0) {
            // A count of "0" removes the dish from both maps together, so the two maps keep the
            // same keys.
            if (value.equalsIgnoreCase("0")) {
                Global.CART_ITEM_QUANTITY.remove(dishes.getId());
                Global.CART_ITEM.remove(dishes.getId());
                Toast.makeText(fragment.getContext(), R.string.item_removed_from_cart, Toast.LENGTH_SHORT).show();
            } else {
                // The removal toast appears only when the stored "Simple" count is larger than the
                // new value. For example, a stored 3 and a new value of 2 shows the toast.
                if (Global.CART_ITEM_QUANTITY.containsKey(dishes.getId()) && Global.CART_ITEM_QUANTITY.get(dishes.getId()).containsKey("Simple") && Global.CART_ITEM_QUANTITY.get(dishes.getId()).get("Simple") > Integer.parseInt(value)) {
                    Toast.makeText(fragment.getContext(), R.string.item_removed_from_cart, Toast.LENGTH_SHORT).show();
                }
                // Rebuilds the dish's entries from scratch under the single key "Simple", with an
                // emptied options list, and replaces any earlier maps. For example, a value of "2"
                // stores {Simple=2}.
                LinkedHashMap<String, Dishes> cartItemMap = new LinkedHashMap<>();
                LinkedHashMap<String, Integer> cartItemQuanity = new LinkedHashMap<>();
                DishOptions options = new DishOptions();
                ArrayList<DishOptions> dishOptions = new ArrayList<>();
                options.setDish_sub_options(new ArrayList<>());
                dishes.setDish_options(dishOptions);
                cartItemMap.put("Simple", dishes);
                cartItemQuanity.put("Simple", Integer.parseInt(value));
                Global.CART_ITEM.put(dishes.getId(), cartItemMap);
                Global.CART_ITEM_QUANTITY.put(dishes.getId(), cartItemQuanity);
            }
        } else {
            if (value.equalsIgnoreCase("0")) {
                Global.CART_ITEM_QUANTITY.remove(dishes.getId());
                Global.CART_ITEM.remove(dishes.getId());
                Toast.makeText(fragment.getContext(), R.string.item_removed_from_cart, Toast.LENGTH_SHORT).show();
            } else {
                // Each variant whose count is above the new value drops by exactly one. For
                // example, {A=3, B=1} with a value of "2" becomes {A=2, B=1} and shows one toast.
                for (String key : Global.CART_ITEM_QUANTITY.get(dishes.getId()).keySet()) {
                    int qty = Global.CART_ITEM_QUANTITY.get(dishes.getId()).get(key);
                    if (Integer.parseInt(value) < qty) {
                        Global.CART_ITEM_QUANTITY.get(dishes.getId()).put(key, qty - 1);
                        Toast.makeText(fragment.getContext(), R.string.item_removed_from_cart, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        Utility.updateCartItems();
        notifyDataChange();
    }

    /**
     * Sends a local EVENT_UPDATE broadcast whose EVENT extra is a KeyedParams for
     * notifyDataSetChanged, through the LocalBroadcastManager of Global.CONTEXT.
     */
    private void notifyDataChange() {
        LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(new Intent("EVENT_UPDATE").putExtra("EVENT", new KeyedParams("notifyDataSetChanged")));
    }
}
