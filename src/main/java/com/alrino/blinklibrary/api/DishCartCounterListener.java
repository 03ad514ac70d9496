/*
 * Handles plus and minus presses and count changes on one dish card in a trending section, keeping
 * the shared cart maps in Global and the home screen's cart bar in step. Global.CART_ITEM and
 * Global.CART_ITEM_QUANTITY are keyed by dish id; each holds a map from a variant key to the dish
 * or its quantity, with Simple used for dishes without options. A press adds the dish, opens an
 * options or removal dialog, or steps the selector down, and onCounterChanged rewrites the maps
 * from a new count string. Both paths reach the home fragment only through the adapter's
 * DownloadCallback and its trending listener.
 */
package com.alrino.blinklibrary.api;

import android.widget.Toast;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.customs.ValueSelector;
import com.alrino.blinklibrary.models.TrendingResponse;
import com.alrino.blinklibrary.models.order.DishOptions;
import com.alrino.blinklibrary.models.order.Dishes;
import com.alrino.blinklibrary.utilities.Analytics;
import com.alrino.blinklibrary.utilities.FbEvent;
import com.alrino.blinklibrary.utilities.FirebaseAnalytics;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class DishCartCounterListener implements ValueSelector.CountListener {
    public final DishAdapter3 holder;
    public final int position;
    public final DishAdapter3.DishViewHolder listener;
    public final Dishes dish;

    public DishCartCounterListener(DishAdapter3 baseAdapter, int position, DishAdapter3.DishViewHolder listener, Dishes dishes) {
        this.holder = baseAdapter;
        this.position = position;
        this.listener = listener;
        this.dish = dishes;
    }

    @Override
    public void onClickButton(boolean isIncrement) {
        // The adapter keeps the selector of the card pressed last, set before either branch runs.
        holder.selector = listener.countSelector;

        if (isIncrement) {
            // holder.listener must be a DownloadCallback and the trending listener a
            // RestaurantRegistrar; any other type throws ClassCastException.
            DownloadCallback dishListener = (DownloadCallback) holder.listener;
            HomeHost.HomeListener trendingListener = dishListener.trendingAdapter.listener;
            if (trendingListener != null) {
                int sectionIndex = dishListener.sectionIndex;
                DishAdapter3 adapter = dishListener.adapter;
                RestaurantRegistrar fragment = (RestaurantRegistrar) trendingListener;
                // The dish is read afresh from the global trending list at this section and card
                // position rather than taken from the dish field.
                Dishes dishes = Utility.parseDish((Dishes) ((TrendingResponse.Data) Global.getTrendingDish().get(sectionIndex))
                        .getDishes().get(position));
                // Items with a different delivery type cannot share the cart
                if (Global.CART_ITEM_QUANTITY.size() > 0
                        && !dishes.getSpecial_delivery_type().equalsIgnoreCase(Global.ITEM_TYPE)) {
                    fragment.showItemTypeConflict();
                } else {
                    Global.ITEM_TYPE = dishes.getSpecial_delivery_type();
                    // A dish without options is reported to the three analytics helpers with
                    // quantity one and the adapter is told with -1; otherwise the options dialog
                    // decides what is added.
                    if (dishes.getDish_options().size() == 0) {
                        Analytics.addItem(dishes, 1);
                        FbEvent.addItem(dishes, 1);
                        FirebaseAnalytics.addItem(dishes, 1);
                        adapter.showItemAdded(-1);
                    } else {
                        DishOptionsDialog dialog = new DishOptionsDialog(fragment.getActivity(), dishes);
                        dialog.callback = fragment;
                        // the chosen dish goes to the home screen's cart with this card's adapter
                        final RestaurantRegistrar home = fragment;
                        final DishAdapter3 cardAdapter = adapter;
                        dialog.listener = new DishOptionsDialog.CartUpdateListener() {
                            @Override
                            public void addToCart(boolean isCancel, Dishes dish, int quantity) {
                                home.addToCart(isCancel, dish, quantity, cardAdapter);
                            }
                        };
                        dialog.show();
                    }
                    // The bar shows the total item count over every cart entry and is hidden when
                    // the cart map is empty.
                    if (Global.CART_ITEM_QUANTITY.size() > 0) {
                        fragment.showCartBar(fragment.cartLayout, String.valueOf(Utility.totalItems(Global.CART_ITEM_QUANTITY)));
                    } else {
                        fragment.hideView(fragment.cartLayout);
                    }
                }
            }
        } else {
            // With more than one variant key for this dish, removal goes through a CartAddHandler
            // dialog; with one, the removal is logged and the selector steps down. The dish id
            // must be present in CART_ITEM_QUANTITY, or get returns null.
            if (Global.CART_ITEM_QUANTITY.get(dish.getId()).size() > 1) {
                DownloadCallback dishListener = (DownloadCallback) holder.listener;
                HomeHost.HomeListener trendingListener = dishListener.trendingAdapter.listener;
                if (trendingListener != null) {
                    DishAdapter3 adapter = dishListener.adapter;
                    RestaurantRegistrar fragment = (RestaurantRegistrar) trendingListener;
                    CartAddHandler dialog = new CartAddHandler(fragment.getActivity(), dish);
                    dialog.callback = fragment;
                    dialog.show();
                }
            } else {
                Analytics.removeItem(dish,1);
                FirebaseAnalytics.removeItem(dish,1);
                listener.countSelector.decrement();

            }
        }
    }

    @Override
    public void onCounterChanged(String counter) {

        // Nothing happens without an adapter listener or a trending listener. counter must parse
        // as an int, since Integer.parseInt throws otherwise.
        if (holder.listener != null) {
            DownloadCallback dishListener = (DownloadCallback) holder.listener;
            HomeHost.HomeListener trendingListener = dishListener.trendingAdapter.listener;
            if (trendingListener != null) {
                int sectionIndex = dishListener.sectionIndex;
                RestaurantRegistrar fragment = (RestaurantRegistrar) trendingListener;
                Dishes dishes = Utility.parseDish((Dishes) ((TrendingResponse.Data) Global.getTrendingDish().get(sectionIndex))
                        .getDishes().get(position));
                if (dishes.getDish_options().size() == 0) {
                    // A count of 0 removes the dish from both maps, with or without options.
                    if (counter.equalsIgnoreCase("0")) {
                        Global.CART_ITEM_QUANTITY.remove(dishes.getId());
                        Global.CART_ITEM.remove(dishes.getId());
                        Toast.makeText(fragment.getContext(), R.string.item_removed_from_cart, Toast.LENGTH_SHORT).show();
                    } else {
                        // The toast shows only when the new count is below the stored Simple
                        // quantity, meaning the count went down.
                        if (Global.CART_ITEM_QUANTITY.containsKey(dishes.getId())
                                && Global.CART_ITEM_QUANTITY.get(dishes.getId()).containsKey("Simple")
                                && Global.CART_ITEM_QUANTITY.get(dishes.getId()).get("Simple").intValue()
                                > Integer.parseInt(counter)) {
                            Toast.makeText(fragment.getContext(), R.string.item_removed_from_cart, Toast.LENGTH_SHORT).show();
                        }
                        // Both entries for the dish are replaced by fresh maps holding only the
                        // Simple key, with the dish's options cleared, so older keys are dropped.
                        // Example: counter 3 stores Simple mapped to 3.
                        LinkedHashMap<String, Dishes> dishMap = new LinkedHashMap<>();
                        LinkedHashMap<String, Integer> quantityMap = new LinkedHashMap<>();
                        ArrayList<DishOptions> options = new ArrayList<>();
                        new DishOptions().setDish_sub_options(new ArrayList<>());
                        dishes.setDish_options(options);
                        dishMap.put("Simple", dishes);
                        quantityMap.put("Simple", Integer.parseInt(counter));
                        Global.CART_ITEM.put(dishes.getId(), dishMap);
                        Global.CART_ITEM_QUANTITY.put(dishes.getId(), quantityMap);
                    }
                } else if (counter.equalsIgnoreCase("0")) {
                    Global.CART_ITEM_QUANTITY.remove(dishes.getId());
                    Global.CART_ITEM.remove(dishes.getId());
                    Toast.makeText(fragment.getContext(), R.string.item_removed_from_cart, Toast.LENGTH_SHORT).show();
                } else {
                    // Each variant whose quantity exceeds the new count loses one, with a toast
                    // per change, and quantities are never raised. Example: counter 2 with
                    // variants at 3 and 1 lowers the first to 2 and leaves the second. Putting an
                    // existing key does not change the LinkedHashMap's structure, so iterating its
                    // keys carries on.
                    for (String key : Global.CART_ITEM_QUANTITY.get(dishes.getId()).keySet()) {
                        int quantity = Global.CART_ITEM_QUANTITY.get(dishes.getId()).get(key).intValue();
                        if (Integer.parseInt(counter) < quantity) {
                            LinkedHashMap<String, Integer> quantities = Global.CART_ITEM_QUANTITY.get(dishes.getId());
                            quantity--;
                            quantities.put(key, quantity);
                            Toast.makeText(fragment.getContext(), R.string.item_removed_from_cart, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                if (Global.CART_ITEM_QUANTITY.size() > 0) {
                    fragment.showCartBar(fragment.cartLayout, String.valueOf(Utility.totalItems(Global.CART_ITEM_QUANTITY)));
                } else {
                    fragment.hideView(fragment.cartLayout);
                }
            }
        }
    }
}
