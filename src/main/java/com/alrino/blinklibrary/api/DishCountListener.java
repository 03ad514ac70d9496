/*
 * Handles plus and minus taps on one cart row's counter: plus asks the cart listener to add the
 * dish at this position, minus either opens an options dialog or logs a one-item removal and steps
 * the counter down, and counter changes are reported back for that position.
 */
package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.customs.ValueSelector;
import com.alrino.blinklibrary.models.order.Dishes;
import com.alrino.blinklibrary.utilities.Analytics;
import com.alrino.blinklibrary.utilities.FirebaseAnalytics;
import com.alrino.blinklibrary.utilities.Global;

public class DishCountListener implements ValueSelector.CountListener {
    public final int position;
    public final CartController adapter;
    public final Dishes dishes;
    public final CartController.DishCartItem holder;

    public DishCountListener(CartController adapter, int position, CartController.DishCartItem holder, Dishes dishes) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.dishes = dishes;
    }

    @Override
    public void onClickButton(boolean up) {
        // Recorded before either branch runs, so the cart controller knows which row's counter the
        // following calls concern.
        adapter.activeSelector = holder.selector;
        if (up) {
            adapter.listener.addDishToCart(position);
        } else {
            // More than one entry under the dish id leaves the choice of which one to reduce to
            // the dialog; the id must be present in the map, since a missing key yields null.
            if (Global.CART_ITEM_QUANTITY.get(dishes.getId()).size() > 1) {
                adapter.listener.showOptionsDialog(dishes);
            } else {
                Analytics.removeItem(dishes, 1);
                FirebaseAnalytics.removeItem(dishes, 1);
                holder.selector.decrement();
            }
        }
    }

    @Override
    public void onCounterChanged(String count) {
        if (adapter.listener != null)
            adapter.listener.updateCartQuantity(position, count);
    }
}
