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
import com.alrino.blinklibrary.customs.ValueSelector;
import com.alrino.blinklibrary.models.order.DishOptions;
import com.alrino.blinklibrary.models.order.DishSubOptions;
import com.alrino.blinklibrary.models.order.Dishes;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Options dialog for a dish with options: one row per option (OrderOptionAdapter), a tap on a row
 * opens the choice of its sub-options (DishSubOptionAdapter), then a quantity and "add to cart".
 * The chosen dish, holding only the chosen sub-options and priced with them, goes to the listener with the quantity.
 */
public class DishOptionsDialog implements View.OnClickListener, OrderOptionAdapter.OptionSelectionListener {

    /** Receives the dish with its chosen options; isCancel true means nothing is to be added. */
    public interface CartUpdateListener {
        void addToCart(boolean isCancel, Dishes dish, int quantity);
    }

    public interface OptionsListener {
    }

    public final Context context;
    public final Dishes dish;
    public CartUpdateListener listener;
    public OptionsListener callback;
    /** One entry per option of the dish, holding the sub-options chosen so far. */
    public ArrayList<DishOptions> selectedOptions = new ArrayList<>();
    public AlertDialog dialog;
    public RecyclerView optionList;
    public ValueSelector quantitySelector;
    public TextView totalText;

    /**
     * selectedOptions gets one entry per option of the dish, in the same order and with the same
     * ids, so findOption can pair them later.
     */
    public DishOptionsDialog(Context context, Dishes dish) {
        this.context = context;
        this.dish = Utility.parseDish(dish);
        for (DishOptions option : this.dish.getDish_options()) {
            DishOptions selected = Utility.parseOption(option);
            // Emptied so no sub-option counts as chosen, or adds to the price, until the user
            // confirms one.
            selected.setDish_sub_options(new ArrayList<DishSubOptions>());
            selectedOptions.add(selected);
        }
    }

    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_dish_options, null);
        ((TextView) view.findViewById(R.id.text_name)).setText(Utility.getCurrentLanguageValue(dish.getName()));
        optionList = view.findViewById(R.id.recyclerView);
        optionList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        totalText = view.findViewById(R.id.text_total);
        quantitySelector = view.findViewById(R.id.selector);
        // max_stock_allowed must be a whole-number string; an empty or decimal value makes
        // parseInt throw.
        quantitySelector.setMaxLimit(Integer.parseInt(dish.getMax_stock_allowed()));
        quantitySelector.setOnCountListener(new ValueSelector.CountListener() {
            @Override
            public void onClickButton(boolean up) {
                // The quantity never goes below one inside the dialog.
                if (up) {
                    quantitySelector.increment();
                } else if (quantitySelector.getCount() > 1) {
                    quantitySelector.decrement();
                }
            }

            @Override
            public void onCounterChanged(String count) {
                updateTotal();
            }
        });
        // Starts at one, the lowest value the minus button allows.
        quantitySelector.setCount(1);
        view.findViewById(R.id.btn_add).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        // Needs optionList, and the updateTotal it calls needs totalText and quantitySelector, so
        // it comes after all three are found.
        refreshOptions();
        dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.show();
    }

    /** A new adapter each time, as OrderOptionAdapter works out its visible rows once. */
    public void refreshOptions() {
        OrderOptionAdapter adapter = new OrderOptionAdapter(dish.getDish_options(), selectedOptions);
        adapter.listener = this;
        optionList.setAdapter(adapter);
        updateTotal();
    }

    /** Opens the sub-option choice for one option row; called by OptionItemClickHandler. */
    public void showSubOptions(DishOptions option) {
        final DishOptions selected = findOption(selectedOptions, option.getId());
        DishOptions full = Utility.parseOption(findOption(dish.getDish_options(), option.getId()));
        // A linked option offers only the sub-options linked to what was chosen in its parent.
        if (Integer.parseInt(full.getLinked_option()) > 0) {
            DishOptions parent = findOption(selectedOptions, full.getLinked_option());
            ArrayList<DishSubOptions> linked = new ArrayList<>();
            for (DishSubOptions subOption : full.getDish_sub_options()) {
                for (DishSubOptions chosen : parent.getDish_sub_options()) {
                    // A sub-option is offered if its linked_suboption equals, ignoring case, the
                    // id of any sub-option chosen in the parent.
                    if (subOption.getLinked_suboption().equalsIgnoreCase(chosen.getId())) {
                        linked.add(subOption);
                        break;
                    }
                }
            }
            // An empty result means the parent has no choice that leads here, so the user is sent
            // back to choose it.
            if (linked.isEmpty()) {
                Toast.makeText(context, context.getString(R.string.please_select) + " "
                        + Utility.getCurrentLanguageValue(parent.getName()), Toast.LENGTH_SHORT).show();
                return;
            }
            full.setDish_sub_options(linked);
        }
        // Every offered sub-option starts unpicked, and confirming replaces this option's earlier
        // choice as a whole.
        for (DishSubOptions subOption : full.getDish_sub_options()) {
            subOption.setQuantity(0);
        }

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sub_options, null);
        ((TextView) view.findViewById(R.id.text_name)).setText(Utility.getCurrentLanguageValue(full.getName()));
        TextView detailText = view.findViewById(R.id.text_detail);
        final DishSubOptionAdapter adapter = new DishSubOptionAdapter(full);
        // A limit of zero or less shows no "select up to" text.
        if (adapter.maxSelectCount > 0) {
            detailText.setText(context.getString(R.string.select_up_to) + " " + adapter.maxSelectCount);
        }
        // checkIcon is static and shared by every adapter, so it is reset before each new list.
        DishSubOptionAdapter.checkIcon = null;
        RecyclerView subOptionList = view.findViewById(R.id.recyclerView);
        subOptionList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        subOptionList.setAdapter(adapter);
        final AlertDialog subDialog = new AlertDialog.Builder(context).setView(view).create();
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subDialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept in list order, so equal choices always give the same cart key.
                ArrayList<DishSubOptions> chosen = new ArrayList<>();
                for (Map.Entry<Integer, DishSubOptions> entry : new TreeMap<>(adapter.selectedOptions).entrySet()) {
                    // Sub-options left at zero are not chosen.
                    if (entry.getValue().getQuantity() > 0) {
                        chosen.add(entry.getValue());
                    }
                }
                selected.setDish_sub_options(chosen);
                // Choices in options linked to this one no longer match and are cleared.
                for (DishOptions other : selectedOptions) {
                    if (other.getLinked_option().equalsIgnoreCase(selected.getId())) {
                        other.setDish_sub_options(new ArrayList<DishSubOptions>());
                    }
                }
                subDialog.dismiss();
                // Also reprices the total with the new choice.
                refreshOptions();
            }
        });
        subDialog.show();
    }

    /**
     * Returns the first option whose id matches ignoring case, or null when none does.
     */
    public final DishOptions findOption(ArrayList<DishOptions> options, String id) {
        for (DishOptions option : options) {
            if (option.getId().equalsIgnoreCase(id)) {
                return option;
            }
        }
        return null;
    }

    /** Price of one dish with the chosen sub-options, times the quantity. */
    public void updateTotal() {
        // Does nothing until show() has found both views.
        if (totalText == null || quantitySelector == null) {
            return;
        }
        // A positive discount price replaces the price. For example, price 10, discount 8, options
        // 2.5 and quantity 3 give (8 + 2.5) × 3 = 31.5.
        double unit = Float.parseFloat(dish.getDiscount_price()) > 0 ? Double.parseDouble(dish.getDiscount_price())
                : Double.parseDouble(dish.getPrice());
        unit += optionsPrice(false);
        totalText.setText(context.getString(R.string.total) + ": "
                + Utility.getCurrentLanguageValue(Global.getRestaurant().getCurrency_symbol()) + " "
                + Utility.formatNumber(unit * quantitySelector.getCount()));
    }

    /** The chosen sub-options of one dish: their price, or with tax true the price that tax is worked on. */
    public double optionsPrice(boolean tax) {
        double total = 0;
        for (DishOptions option : selectedOptions) {
            for (DishSubOptions subOption : option.getDish_sub_options()) {
                // With tax true the tax price is always used; otherwise the discount price when
                // positive, else the price. For example, 1.5 × 2 plus 0.5 × 1 gives 3.5.
                double price = tax ? Double.parseDouble(subOption.getTaxPrice()) : Float.parseFloat(subOption.getDiscount_price()) > 0
                        ? Double.parseDouble(subOption.getDiscount_price()) : Double.parseDouble(subOption.getPrice());
                total += price * subOption.getQuantity();
            }
        }
        return total;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_cancel) {
            dialog.dismiss();
        } else if (id == R.id.btn_add) {
            // Only the rows shown count: a linked option hidden by its parent's choice is not asked for.
            OrderOptionAdapter shown = (OrderOptionAdapter) optionList.getAdapter();
            ArrayList<DishOptions> chosenOptions = new ArrayList<>();
            for (DishOptions option : shown.visibleOptions) {
                if (option.getDish_sub_options().size() > 0) {
                    chosenOptions.add(option);
                } else if (option.getRequired().equalsIgnoreCase("1")) {
                    Toast.makeText(context, context.getString(R.string.please_select) + " "
                            + Utility.getCurrentLanguageValue(option.getName()), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            Dishes chosenDish = Utility.parseDish(dish);
            // The dish sent on keeps only the options that have a choice.
            chosenDish.setDish_options(chosenOptions);
            // The cart prices an item from its dish, so the dish carries its options' price, as
            // CartFragment.updateCartFromOrder leaves it.
            chosenDish.setTaxPrice(String.valueOf(Double.parseDouble(dish.getTaxPrice()) + optionsPrice(true)));
            // The options price goes onto whichever price the dish is sold at, as in updateTotal.
            // For example, price 10 with no discount and options 2 gives "12.0".
            if (Float.parseFloat(dish.getDiscount_price()) > 0) {
                chosenDish.setDiscount_price(String.valueOf(Double.parseDouble(dish.getDiscount_price()) + optionsPrice(false)));
            } else {
                chosenDish.setPrice(String.valueOf(Double.parseDouble(dish.getPrice()) + optionsPrice(false)));
            }
            int quantity = quantitySelector.getCount();
            dialog.dismiss();
            if (listener != null) {
                listener.addToCart(false, chosenDish, quantity);
            }
            // Runs after addToCart, so the refreshed cart views include the new item.
            Utility.updateCartItems();
            LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(new Intent("EVENT_UPDATE")
                    .putExtra("EVENT", new KeyedParams("notifyDataSetChanged")));
        }
    }
}
