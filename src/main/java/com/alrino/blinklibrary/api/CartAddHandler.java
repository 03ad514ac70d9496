package com.alrino.blinklibrary.api;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.order.Dishes;
import com.alrino.blinklibrary.utilities.Analytics;
import com.alrino.blinklibrary.utilities.FirebaseAnalytics;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.LinkedHashMap;

/**
 * Dialog for a dish that is in the cart with several option variants: lists each variant with its
 * quantity (TouchOwner), the minus button lowers one, and confirming hands the new quantity of
 * every variant to the listener, which updates the cart (0 removes the variant).
 */
public class CartAddHandler implements View.OnClickListener {

    public interface CartAddListener {
        /**
         * The map holds every variant key with its new count, 0 for removal. It is the dialog's
         * copy.
         */
        void onCartChanged(Dishes dish, LinkedHashMap<String, Integer> quantities);
    }

    /** The grocery home: redraws its trending cards after the cart changed. */
    public interface CartChangeListener {
        void refreshTrending();
    }

    public final Context context;
    public final Dishes dish;
    public CartAddListener listener;
    public CartChangeListener callback;
    public TouchOwner variantAdapter;
    public AlertDialog dialog;

    public CartAddHandler(Context context, Dishes dish) {
        this.context = context;
        this.dish = dish;
    }

    /**
     * The dish must already be in the cart; new LinkedHashMap<>(null) throws NullPointerException.
     */
    public void show() {
        // Copies, so the cart is unchanged until the dialog is confirmed.
        variantAdapter = new TouchOwner(new LinkedHashMap<>(Global.CART_ITEM_QUANTITY.get(dish.getId())),
                new LinkedHashMap<>(Global.CART_ITEM.get(dish.getId())));
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_item_remove, null);
        ((TextView) view.findViewById(R.id.text_name)).setText(Utility.getCurrentLanguageValue(dish.getName()));
        RecyclerView variantList = view.findViewById(R.id.recyclerView);
        variantList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        variantList.setAdapter(variantAdapter);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_confirm).setOnClickListener(this);
        dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.show();
    }

    /**
     * Writes the new variant quantities into the cart (0 drops the variant, and the dish once none
     * is left), for a caller with no CartAddListener of its own.
     */
    public final void applyQuantities() {
        // Sums only the variants in the dialog, so the difference is the number removed: 3 before
        // and 1 after makes 2.
        int before = 0, after = 0;
        for (String key : variantAdapter.quantities.keySet()) {
            before += Global.CART_ITEM_QUANTITY.get(dish.getId()).get(key);
            int quantity = variantAdapter.quantities.get(key);
            after += quantity;
            // Removed from both maps so they keep the same variant keys.
            if (quantity == 0) {
                Global.CART_ITEM_QUANTITY.get(dish.getId()).remove(key);
                Global.CART_ITEM.get(dish.getId()).remove(key);
            } else {
                Global.CART_ITEM_QUANTITY.get(dish.getId()).put(key, quantity);
            }
        }
        // The dish leaves both maps with its last variant, so containsKey no longer finds it in
        // the cart.
        if (Global.CART_ITEM_QUANTITY.get(dish.getId()).isEmpty()) {
            Global.CART_ITEM_QUANTITY.remove(dish.getId());
            Global.CART_ITEM.remove(dish.getId());
        }
        // Only a net decrease is reported; the dialog can only lower quantities.
        if (before > after) {
            Toast.makeText(context, R.string.item_removed_from_cart, Toast.LENGTH_SHORT).show();
            Analytics.removeItem(dish, before - after);
            FirebaseAnalytics.removeItem(dish, before - after);
        }
    }

    @Override
    public void onClick(View view) {
        // Dismissed for both buttons; only confirm touches the cart.
        dialog.dismiss();
        if (view.getId() == R.id.btn_confirm) {
            // A CartAddListener takes precedence over the callback. With neither set, confirm
            // changes nothing but still refreshes and broadcasts.
            if (listener != null) {
                listener.onCartChanged(dish, variantAdapter.quantities);
            } else if (callback != null) {
                applyQuantities();
                callback.refreshTrending();
            }
            // Runs after either path has changed the cart.
            Utility.updateCartItems();
            // The same EVENT_UPDATE broadcast that AppEventBus.post sends.
            LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(new Intent("EVENT_UPDATE")
                    .putExtra("EVENT", new KeyedParams("notifyDataSetChanged")));
        }
    }
}
