package com.alrino.blinklibrary.api;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.customs.ValueSelector;
import com.alrino.blinklibrary.models.order.Dishes;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical dish list of a menu page or brand search: name, image, price and a quantity stepper
 * that shows how many of the dish are in the cart. The stepper asks the listener to add or remove;
 * the listener answers through onItemAdded / onItemRemoved on the stepper last pressed.
 */
public class CartController extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface CartListener {
        void openDishDetail(int position);

        void addDishToCart(int position);

        void showOptionsDialog(Dishes dish);

        /**
         * The quantity is passed as a String.
         */
        void updateCartQuantity(int position, String quantity);
    }

    public ArrayList<Dishes> dishList = new ArrayList<>();
    public CartListener listener;
    /** The stepper of the row last pressed; the listener's answer goes to it. */
    public ValueSelector activeSelector;
    public Context context;

    /**
     * Refills the same ArrayList in place; the list object never changes.
     */
    public void setDishes(List<Dishes> dishes) {
        dishList.clear();
        dishList.addAll(dishes);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dishList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so a row's stepper is never reused for another dish.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Captured from the parent when a row is created. onItemAdded needs it for its toast, so
        // it is null before the first row.
        context = parent.getContext();
        return new DishCartItem(LayoutInflater.from(context).inflate(R.layout.adapter_dish, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        DishCartItem holder = (DishCartItem) viewHolder;
        Dishes dish = dishList.get(position);
        // The listener is attached only after bindDish has cleared the old one, so setting the
        // count during binding reaches no one.
        if (bindDish(holder, dish)) {
            holder.selector.setOnCountListener(new DishCountListener(this, position, holder, dish));
        }
        // position is the index at bind time; each bind sets a fresh listener.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.openDishDetail(position);
                }
            }
        });
    }

    /**
     * Fills a row from the dish, the stepper with the dish's total in the cart. Returns false for
     * a dish out of stock, whose stepper then takes no input.
     */
    public static boolean bindDish(DishCartItem holder, Dishes dish) {
        Context context = holder.itemView.getContext();
        holder.nameText.setText(Utility.getCurrentLanguageValue(dish.getName()));
        holder.descText.setText(Utility.getCurrentLanguageValue(dish.getDesc()));
        // A load that throws (Picasso refuses an empty path) is ignored, and the previous image
        // stays.
        try {
            // A height of 0 in resize keeps the aspect ratio at 300 px wide.
            Picasso.get().load(dish.getImg_url())
                    .placeholder(R.drawable.placeholder_dish)
                    .error(R.drawable.placeholder_dish)
                    .resize(300, 0)
                    .into(holder.dishImage);
        } catch (Exception ignored) {
        }
        String currency = Utility.getCurrentLanguageValue(Global.getRestaurant().getCurrency_symbol());
        // A dish with options shows its base price, when it has one, after "From".
        String price = dish.getPrice();
        String prefix = "";
        // Prices are numeric strings; parseFloat throws on null or on any other text. With options
        // and a base price of "12", the row reads "From", the currency, then 12.
        if (dish.getDish_options().size() > 0 && Float.parseFloat(dish.getBase_price()) > 0) {
            price = dish.getBase_price();
            prefix = context.getString(R.string.from) + " ";
        }
        // A discount above 0 becomes the shown price, with the prefix. The old price is struck
        // through and shown without prefix or currency.
        if (Float.parseFloat(dish.getDiscount_price()) > 0) {
            holder.discountText.setVisibility(View.VISIBLE);
            holder.discountText.setText(prefix + currency + " " + Utility.formatNumber(dish.getDiscount_price()));
            holder.priceText.setPaintFlags(holder.priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.priceText.setText(Utility.formatNumber(price));
        } else {
            holder.discountText.setVisibility(View.GONE);
            // Cleared explicitly because a re-bound row may still carry the strike from an earlier
            // discount.
            holder.priceText.setPaintFlags(holder.priceText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.priceText.setText(prefix + currency + " " + Utility.formatNumber(price));
        }

        // The old listener goes first, so setting the count here reaches no one.
        holder.selector.setOnCountListener(null);
        // Stock counts only when the restaurant has stock enabled ("1") and the dish has a branch
        // stock entry; 0 or less is out of stock.
        if (Global.getRestaurant().getIs_stock_enable().equalsIgnoreCase("1") && dish.getDish_branch_stock() != null
                && Float.parseFloat(dish.getDish_branch_stock().getStock()) <= 0) {
            holder.selector.setCount(0);
            holder.selector.showOutOfStock();
            return false;
        }
        holder.selector.showAddState();
        // The total across all option variants: 2 of one and 1 of another shows 3.
        int count = 0;
        if (Global.CART_ITEM_QUANTITY.containsKey(dish.getId())) {
            for (Integer quantity : Global.CART_ITEM_QUANTITY.get(dish.getId()).values()) {
                count += quantity;
            }
        }
        // parseInt throws unless max_stock_allowed is a whole number.
        holder.selector.setMaxLimit(Integer.parseInt(dish.getMax_stock_allowed()));
        holder.selector.setCount(count);
        return true;
    }

    /** -1 adds one to the stepper last pressed; any other value is the dish's new total. */
    public void onItemAdded(int count) {
        if (activeSelector != null) {
            if (count == -1) {
                activeSelector.increment();
            } else {
                activeSelector.setCount(count);
            }
        }
        // Shown even when no stepper was pressed.
        Toast.makeText(context, R.string.item_added_to_cart, Toast.LENGTH_SHORT).show();
    }

    /** The dish's total after variants were taken out of the cart. */
    public void onItemRemoved(int count) {
        // With no stepper pressed, nothing is updated.
        if (activeSelector != null) {
            activeSelector.setCount(count);
        }
    }

    public static class DishCartItem extends RecyclerView.ViewHolder {
        public LinearLayout parentLayout;
        public TextView nameText, descText, priceText, discountText;
        public ImageView dishImage, favouriteImage;
        public ValueSelector selector;

        public DishCartItem(@NonNull View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.parent_layout);
            nameText = itemView.findViewById(R.id.text_name);
            descText = itemView.findViewById(R.id.text_desc);
            priceText = itemView.findViewById(R.id.item_price_txt);
            discountText = itemView.findViewById(R.id.item_discount_txt);
            dishImage = itemView.findViewById(R.id.image_dish);
            favouriteImage = itemView.findViewById(R.id.image_favourite);
            selector = itemView.findViewById(R.id.selector);
        }
    }
}
