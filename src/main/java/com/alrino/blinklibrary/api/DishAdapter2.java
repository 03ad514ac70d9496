package com.alrino.blinklibrary.api;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.customs.ValueSelector;
import com.alrino.blinklibrary.models.order.Dishes;
import com.alrino.blinklibrary.utilities.Analytics;
import com.alrino.blinklibrary.utilities.FirebaseAnalytics;
import com.alrino.blinklibrary.utilities.Global;

import java.util.ArrayList;
import java.util.List;

/**
 * Dish list of the search and favourites screens, with the rows of CartController. A tap on a row
 * opens the dish; the stepper asks the listener to add or remove, and the listener answers through
 * onItemAdded / onItemRemoved on the stepper last pressed. In the favourites list each row carries
 * the favourite mark.
 */
public class DishAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface DishAdapterListener {
        void openDishDetail(int position);

        void addToCart(int position);

        void showDishOptions(Dishes dish);

        void updateCartQuantity(int position, String quantity);
    }

    /**
     * setDishes does not copy the list, so the screen's own list is shown and changed in place.
     */
    public List<Dishes> dishes = new ArrayList<>();
    public DishAdapterListener listener;
    public ValueSelector activeSelector;
    public Context context;
    public final boolean isFavourite;

    public DishAdapter2() {
        this(false);
    }

    public DishAdapter2(boolean isFavourite) {
        this.isFavourite = isFavourite;
    }

    /** Shows the screen's own list, so that its changes show on the next notifyDataSetChanged. */
    public void setDishes(List<Dishes> dishList) {
        dishes = dishList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dishes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row is its own view type, so a holder is only ever reused for the same position.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The toast in onItemAdded uses this context, which stays null until the first holder is
        // created.
        context = parent.getContext();
        return new CartController.DishCartItem(LayoutInflater.from(context).inflate(R.layout.adapter_dish, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        final CartController.DishCartItem holder = (CartController.DishCartItem) viewHolder;
        final Dishes dish = dishes.get(position);
        holder.favouriteImage.setVisibility(isFavourite ? View.VISIBLE : View.GONE);
        // The stepper is wired only when bindDish returns true.
        if (CartController.bindDish(holder, dish)) {
            holder.selector.setOnCountListener(new ValueSelector.CountListener() {
                @Override
                public void onClickButton(boolean up) {
                    // This is set before the listener check, so a later onItemAdded or
                    // onItemRemoved acts on this stepper.
                    activeSelector = holder.selector;
                    if (listener == null) {
                        return;
                    }
                    // Up only asks the listener, and the count changes when onItemAdded comes
                    // back. Down reads the dish's variants from CART_ITEM_QUANTITY.
                    if (up) {
                        listener.addToCart(position);
                    } else if (Global.CART_ITEM_QUANTITY.get(dish.getId()).size() > 1) {
                        // Several option variants in the cart: the user picks which to take out.
                        listener.showDishOptions(dish);
                    } else {
                        // There is one variant, so the stepper is lowered here, and its change
                        // reaches updateCartQuantity.
                        Analytics.removeItem(dish, 1);
                        FirebaseAnalytics.removeItem(dish, 1);
                        holder.selector.decrement();
                    }
                }

                @Override
                public void onCounterChanged(String count) {
                    if (listener != null) {
                        // The count is passed on as the string the stepper gives.
                        listener.updateCartQuantity(position, count);
                    }
                }
            });
        }
        // The position is captured at bind time; because each view type is per row, it stays this
        // row's.
        holder.parentLayout.setOnClickListener(new PositionClickListener(this, position));
    }

    /** -1 adds one to the stepper last pressed; any other value is the dish's new total. */
    public void onItemAdded(int count) {
        if (activeSelector != null) {
            // -1 means one more, not a count.
            if (count == -1) {
                activeSelector.increment();
            } else {
                activeSelector.setCount(count);
            }
        }
        // The toast shows even when no stepper has been pressed.
        Toast.makeText(context, R.string.item_added_to_cart, Toast.LENGTH_SHORT).show();
    }

    /** The dish's total after variants were taken out of the cart. */
    public void onItemRemoved(int count) {
        if (activeSelector != null) {
            activeSelector.setCount(count);
        }
    }
}
