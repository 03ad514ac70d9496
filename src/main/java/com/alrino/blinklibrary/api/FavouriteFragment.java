/*
 * Shows the user's favourite dishes in a list and lets the user change their cart entries from it.
 * If Global already holds favourites they are shown at once; if not, BlinkApi loads them and
 * onResult fills the list. The cart lives in two Global maps keyed by dish id and then by a
 * variant key: CART_ITEM holds the dish objects and CART_ITEM_QUANTITY their counts. Callbacks
 * from the adapter, the option dialog and the cart-add handler edit both maps. Some handlers then
 * send an EVENT_UPDATE broadcast tagged with this screen's name, so listeners can refresh and this
 * fragment's own receiver can skip it.
 */
package com.alrino.blinklibrary.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.FavouriteDishResponse;
import com.alrino.blinklibrary.models.order.DishOptions;
import com.alrino.blinklibrary.models.order.DishSubOptions;
import com.alrino.blinklibrary.models.order.Dishes;
import com.alrino.blinklibrary.utilities.Analytics;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.FbEvent;
import com.alrino.blinklibrary.utilities.FirebaseAnalytics;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class FavouriteFragment extends Fragment implements BlinkApi.ResultListener, View.OnClickListener, DishAdapter2.DishAdapterListener, CartAddHandler.CartAddListener, DishOptionsDialog.CartUpdateListener {

    /**
     * Created in onCreateView, so every handler below that touches it relies on the view having
     * been created first.
     */
    public DishAdapter2 adapter;
    public AVLoadingIndicatorView progressBar;
    public LinearLayout errorLayout;

    // receiver for updating quantity of item in ui
    public BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getSerializableExtra("EVENT") != null) {
                // The extra must be a KeyedParams; only the label "notifyDataSetChanged" (any
                // case) triggers a refresh.
                KeyedParams keyedParams = (KeyedParams) intent.getSerializableExtra("EVENT");
                if (keyedParams != null && !TextUtils.isEmpty(keyedParams.label) && keyedParams.label.equalsIgnoreCase("notifyDataSetChanged")) {
                    // A broadcast with no SCREEN value, or with any value other than
                    // FavouriteFragment, refreshes the list. Broadcasts sent by this fragment
                    // carry SCREEN=FavouriteFragment and are skipped here.
                    if (!keyedParams.values.containsKey("SCREEN") || !keyedParams.values.get("SCREEN").equalsIgnoreCase("FavouriteFragment")) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    public FavouriteFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Records the screen view with both analytics helpers each time the view is built.
        Analytics.viewScreen("Wish List");
        FbEvent.viewScreen("Wish List");
        View view = inflater.inflate(R.layout.fragment_favourite, container, false);
        // Pairs with the unregister in onDestroy; until then cart updates from other screens reach
        // eventReceiver.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(eventReceiver, new IntentFilter("EVENT_UPDATE"));
        progressBar = view.findViewById(R.id.login_progress);
        errorLayout = view.findViewById(R.id.layout_error);
        RecyclerView rv = view.findViewById(R.id.recyclerView);
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new DishAdapter2(true);
        // Routes the adapter's item callbacks to this fragment's DishAdapterListener methods.
        adapter.listener = FavouriteFragment.this;
        rv.setAdapter(adapter);
        view.findViewById(R.id.btn_back).setOnClickListener(this);
        // An empty cache starts a network load and leaves the spinner running until onResult. A
        // user with no favourites therefore causes a request every time this view is built. A
        // non-empty cache is shown at once without a request.
        if (Global.getFavouriteDish().size() <= 0) {
            BlinkApi blinkApi = new BlinkApi();
            blinkApi.listener = this;
            // The reply comes back through onResult, because this fragment was set as the listener
            // on the line above.
            blinkApi.loadFavourites(Global.REST_ID, Global.getSelectedBranchId());
            showProgress(true);
        }
        else
        {
            showProgress(false);
            updateFavouriteList();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so the receiver cannot fire into a destroyed
        // fragment.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(eventReceiver);
        super.onDestroy();
    }

    @Override
    public void onResult(int tag, Object response) {
        // A detached fragment has no Activity for Toasts, so the result is dropped. The spinner is
        // also left as it is in that case.
        if (getActivity() == null) {
            return;
        }

        switch (tag) {
            // favourite dishes response
            case 74: {
                try {
                    // A response of another type, or a null status, throws here. The catch below
                    // then shows CATCH_ERROR and leaves the list unchanged.
                    FavouriteDishResponse favouriteDish = (FavouriteDishResponse) response;
                    if (favouriteDish.getStatus().equalsIgnoreCase("200")) {
                        ArrayList<Dishes> dishList = favouriteDish.getData();
                        // Caching the processed list in Global lets later visits take the cached
                        // path in onCreateView without a request.
                        Global.setFavouriteDish(Utility.setBranchDishStatus(dishList));
                        if (Global.getFavouriteDish().size() > 0) {
                            adapter.setDishes(Global.getFavouriteDish());
                        } else {
                            // With no favourites the adapter list is emptied and the error layout
                            // is shown instead.
                            adapter.dishes.clear();
                            adapter.dishes.addAll(new ArrayList<Dishes>());
                            adapter.notifyDataSetChanged();
                            errorLayout.setVisibility(View.VISIBLE);
                        }

                    }
                    else
                    {
                        // A status other than "200" is treated the same as an empty favourites
                        // list.
                        adapter.dishes.clear();
                        adapter.dishes.addAll(new ArrayList<Dishes>());
                        adapter.notifyDataSetChanged();
                        errorLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }
                break;
            }

            // request failed, the response holds the message
            case 0: {
                try {
                    // On failure the response is the message text; a non-String response makes the
                    // cast throw, and the catch falls back to CATCH_ERROR.
                    adapter.dishes.clear();
                    adapter.dishes.addAll(new ArrayList<Dishes>());
                    adapter.notifyDataSetChanged();
                    Toast.makeText(getActivity(), (String) response, Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
        // Runs after every tag, including tags the switch does not handle, so any result stops the
        // spinner.
        showProgress(false);
    }

    /**
     * progressBar is assigned in onCreateView, so calling this earlier would throw.
     */
    public final void showProgress(boolean show) {
        if (show) {
            progressBar.show();
        } else {
            progressBar.hide();
        }
    }

    /**
     * Same display rule as a successful load in onResult, but it reads only the cached Global list
     * and never contacts the server.
     */
    public void updateFavouriteList() {
        if (Global.getFavouriteDish().size() > 0) {
            adapter.setDishes(Global.getFavouriteDish());
        } else {
            adapter.dishes.clear();
            adapter.dishes.addAll(new ArrayList<Dishes>());
            adapter.notifyDataSetChanged();
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener, so other ids are ignored.
        if (view.getId() == R.id.btn_back) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void updateCartQuantity(int position, String quantity) {
        // position indexes Global.getFavouriteDish(), the same list handed to the adapter, so
        // adapter positions line up with it.
        Dishes selectedDish = Global.getFavouriteDish().get(position);
        selectedDish = Utility.parseDish(selectedDish);
        // A dish without options is stored under the single variant key "Simple".
        if (selectedDish.getDish_options().size() == 0) {
            // quantity is the new count as a decimal string. "0" drops the dish and all its
            // variants from both maps; any other non-numeric text makes parseInt throw.
            if (quantity.equalsIgnoreCase("0")) {
                Global.CART_ITEM_QUANTITY.remove(selectedDish.getId());
                Global.CART_ITEM.remove(selectedDish.getId());
                Toast.makeText(getContext(), R.string.item_removed_from_cart, Toast.LENGTH_SHORT).show();
            } else {
                // Shows the removal Toast only when the count drops. For example, a stored
                // "Simple" count of 3 with quantity "2" shows it.
                if (Global.CART_ITEM_QUANTITY.containsKey(selectedDish.getId()))
                    if (Global.CART_ITEM_QUANTITY.get(selectedDish.getId()).containsKey("Simple")) {
                        int initialQuantity = Global.CART_ITEM_QUANTITY.get(selectedDish.getId()).get("Simple");
                        if (initialQuantity > Integer.parseInt(quantity))
                            Toast.makeText(getContext(), R.string.item_removed_from_cart, Toast.LENGTH_SHORT).show();
                    }
                // The dish's entry is replaced by fresh maps holding only "Simple". For example,
                // quantity "4" stores {"Simple": 4} whatever was there before.
                LinkedHashMap<String, Dishes> dishList = new LinkedHashMap<>();
                LinkedHashMap<String, Integer> quantityList = new LinkedHashMap<>();
                ArrayList<DishOptions> dishOptions = new ArrayList<>();
                DishOptions dishOptions1 = new DishOptions();
                ArrayList<DishSubOptions> dishSubOptions = new ArrayList<>();
                dishOptions1.setDish_sub_options(dishSubOptions);
                // The cart copy of a simple dish is stored with an empty option list.
                selectedDish.setDish_options(dishOptions);
                dishList.put("Simple", selectedDish);
                quantityList.put("Simple", Integer.parseInt(quantity));
                Global.CART_ITEM.put(selectedDish.getId(), dishList);
                Global.CART_ITEM_QUANTITY.put(selectedDish.getId(), quantityList);
            }
        } else {
            if (quantity.equalsIgnoreCase("0")) {
                Global.CART_ITEM_QUANTITY.remove(selectedDish.getId());
                Global.CART_ITEM.remove(selectedDish.getId());
                Toast.makeText(getContext(), R.string.item_removed_from_cart, Toast.LENGTH_SHORT).show();
            } else {
                // For a dish with options, a non-zero quantity can only lower counts. Each variant
                // whose count exceeds the new value loses one: {A:3, B:1} with quantity "2" gives
                // {A:2, B:1}. An increase changes nothing. The dish must already be in
                // CART_ITEM_QUANTITY, otherwise get returns null here.
                for (String key : Global.CART_ITEM_QUANTITY.get(selectedDish.getId()).keySet()) {
                    int quantityValue = Global.CART_ITEM_QUANTITY.get(selectedDish.getId()).get(key);
                    if (Integer.parseInt(quantity) < quantityValue) {
                        // Putting a new value for a key that already exists is not a structural
                        // change, so it is allowed while iterating the LinkedHashMap's keySet.
                        Global.CART_ITEM_QUANTITY.get(selectedDish.getId()).put(key, quantityValue - 1);
                        Toast.makeText(getContext(), R.string.item_removed_from_cart, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        // Called after both branches, so cart-wide data is refreshed after any quantity change.
        Utility.updateCartItems();
        LinkedHashMap<String, String> values=new LinkedHashMap<>();
        values.put("SCREEN","FavouriteFragment");
        // The SCREEN tag makes this fragment's own receiver skip the broadcast, while listeners
        // elsewhere can refresh.
        LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(new Intent("EVENT_UPDATE").putExtra("EVENT", new KeyedParams("notifyDataSetChanged",values)));
    }

    @Override
    public void openDishDetail(int position) {
        // add, rather than replace, keeps this list under the detail view. The back-stack entry
        // makes Back return here.
        getFragmentManager().beginTransaction().
                addToBackStack("FavouriteFragment").
                add(R.id.frameLayout, DishDetailFragment.newInstance(Global.getFavouriteDish().get(position), true)).commit();
    }



    @Override
    public void addToCart(int position) {
        Dishes selectedDish = Global.getFavouriteDish().get(position);
        selectedDish = Utility.parseDish(selectedDish);
        // A non-empty cart accepts only dishes whose special delivery type matches
        // Global.ITEM_TYPE, compared without case. A mismatch shows the alert and returns before
        // the update and broadcast below.
        if (Global.CART_ITEM_QUANTITY.size() > 0 && !selectedDish.getSpecial_delivery_type().equalsIgnoreCase(Global.ITEM_TYPE)) {
            final AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder(getContext());
            builder.title = "Alert";
            builder.message = "You cannot add take-away and delivery items together in cart. Please add either all take-away items or delivery items to proceed.";
            builder.positiveText = "Ok";
            builder.positiveListener = null;
            builder.show();
            return;
        } else {
            // The dish that passes the check sets the cart's type, so the first item added decides
            // which type the cart accepts.
            Global.ITEM_TYPE = selectedDish.getSpecial_delivery_type();
            // A dish without options is counted as one unit straight away. A dish with options
            // opens DishOptionsDialog instead, and that dialog reports back through this
            // fragment's CartUpdateListener methods.
            if (selectedDish.getDish_options().size() == 0) {
                Analytics.addItem(selectedDish, 1);
                FbEvent.addItem(selectedDish, 1);
                FirebaseAnalytics.addItem(selectedDish, 1);
                adapter.onItemAdded(-1);
            } else {
                DishOptionsDialog dishOptionsDialog = new DishOptionsDialog(getActivity(), selectedDish);
                dishOptionsDialog.listener = FavouriteFragment.this;
                dishOptionsDialog.show();
            }
        }
        // On the options path this runs before the user has chosen anything in the dialog.
        Utility.updateCartItems();
        LinkedHashMap<String, String> values=new LinkedHashMap<>();
        values.put("SCREEN","FavouriteFragment");
        LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(new Intent("EVENT_UPDATE").putExtra("EVENT", new KeyedParams("notifyDataSetChanged",values)));
    }

    @Override
    public void addToCart(boolean isRecommendedDish, Dishes selectedDish, int updatedQuantity) {
        // Recommended dishes are ignored by this handler; nothing changes for them.
        if (!isRecommendedDish) {
            String keyOption = "";

            // key format: dishId-optionId:subOptionId#quantity,...|...
            keyOption = selectedDish.getId() + "-";

            // Each selected sub-option adds optionId:subOptionId#quantity and a comma, and each
            // option group is closed with "|". The same choices therefore always build the same
            // key, so repeat adds land on one cart entry.
            for (DishOptions options : selectedDish.getDish_options()) {
                for (DishSubOptions dishSubOptions : options.getDish_sub_options()) {
                    keyOption = TextUtils.concat(keyOption, options.getId(), ":", dishSubOptions.getId(), "#", String.valueOf(dishSubOptions.getQuantity()), ",").toString();
                }
                keyOption = TextUtils.concat(StringUtils2.sliceString(keyOption, 1, 0), "|").toString();
            }
            keyOption = StringUtils2.sliceString(keyOption, 1, 0);

            if (Global.CART_ITEM_QUANTITY.containsKey(selectedDish.getId())) {
                if (Global.CART_ITEM_QUANTITY.get(selectedDish.getId()).containsKey(keyOption)) {
                    // The same variant adds to its count, e.g. a stored 2 plus updatedQuantity 1
                    // gives 3. A new variant becomes a separate entry beside the dish's other
                    // variants.
                    Global.CART_ITEM_QUANTITY.get(selectedDish.getId()).put(keyOption, Global.CART_ITEM_QUANTITY.get(selectedDish.getId()).get(keyOption) + updatedQuantity);
                } else {
                    Global.CART_ITEM.get(selectedDish.getId()).put(keyOption, selectedDish);
                    Global.CART_ITEM_QUANTITY.get(selectedDish.getId()).put(keyOption, updatedQuantity);
                }
                // The adapter is given the dish's total over all variants, e.g. {k1:3, k2:1} gives
                // 4.
                int quantity = 0;
                for (String key : Global.CART_ITEM_QUANTITY.get(selectedDish.getId()).keySet()) {
                    quantity = quantity + Global.CART_ITEM_QUANTITY.get(selectedDish.getId()).get(key);
                }
                adapter.onItemAdded(quantity);
            } else {
                // The first variant of a dish creates both of the dish's maps with that single
                // key.
                LinkedHashMap<String, Integer> quantityList = new LinkedHashMap<>();
                LinkedHashMap<String, Dishes> dishList = new LinkedHashMap<>();
                dishList.put(keyOption, selectedDish);
                quantityList.put(keyOption, updatedQuantity);
                Global.CART_ITEM.put(selectedDish.getId(), dishList);
                Global.CART_ITEM_QUANTITY.put(selectedDish.getId(), quantityList);
                adapter.onItemAdded(updatedQuantity);
            }
            // Analytics record only the units added in this call, not the new total.
            Analytics.addItem(selectedDish, updatedQuantity);
            FbEvent.addItem(selectedDish, updatedQuantity);
            FirebaseAnalytics.addItem(selectedDish, updatedQuantity);
        }
    }

    @Override
    public void onCartChanged(Dishes dish, LinkedHashMap<String, Integer> updatedValues) {
        int previousQuantity=0;
        for (String keyOption : updatedValues.keySet()) {
            // Each key in updatedValues must already exist in the dish's quantity map, otherwise
            // unboxing the null from get throws. previousQuantity sums old counts only for the
            // updated keys.
            previousQuantity=previousQuantity+Global.CART_ITEM_QUANTITY.get(dish.getId()).get(keyOption);
            // A new count of 0 removes that variant from both maps; any other value overwrites its
            // count.
            if (updatedValues.get(keyOption) == 0)
            {
                Global.CART_ITEM_QUANTITY.get(dish.getId()).remove(keyOption);
                Global.CART_ITEM.get(dish.getId()).remove(keyOption);
            }
            else
                Global.CART_ITEM_QUANTITY.get(dish.getId()).put(keyOption, updatedValues.get(keyOption));
        }

        int quantity = 0;
        // Once no variants remain, the whole dish is dropped from both maps and the total stays 0.
        if (Global.CART_ITEM_QUANTITY.get(dish.getId()).size()>0) {
            for (String key : Global.CART_ITEM_QUANTITY.get(dish.getId()).keySet()) {
                quantity = quantity + Global.CART_ITEM_QUANTITY.get(dish.getId()).get(key);
            }
        } else {
            Global.CART_ITEM_QUANTITY.remove(dish.getId());
            Global.CART_ITEM.remove(dish.getId());
        }
        // Example: old {a:2, b:1} with updates {a:0, b:1} gives previous 3 and total 1. That shows
        // the Toast, reports 2 removed to analytics, and passes 1 to the adapter.
        if (previousQuantity>quantity)
            Toast.makeText(getContext(), R.string.item_removed_from_cart, Toast.LENGTH_SHORT).show();
        Analytics.removeItem(dish, (previousQuantity-quantity));
        FirebaseAnalytics.removeItem(dish,(previousQuantity-quantity));
        adapter.onItemRemoved(quantity);
    }

    @Override
    public void showDishOptions(Dishes selectedDish) {

        // CartAddHandler is given this fragment as its CartAddListener, so its results come back
        // to this fragment.
        CartAddHandler cartAddHandler = new CartAddHandler(getActivity(), selectedDish);
        cartAddHandler.listener = FavouriteFragment.this;
        cartAddHandler.show();
    }
}
