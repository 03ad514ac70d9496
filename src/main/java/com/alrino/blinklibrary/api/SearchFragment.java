/*
 * Shows a dish search screen with a cart summary bar. When the layout_mode string is "RESTAURANT",
 * each edit filters the cached Global menu on the device. In any other mode, typing is debounced
 * by one second before searchRunnable runs, and BlinkApi results arriving in onResult are appended
 * page by page, with scrolling near the bottom asking for the next page. The cart lives in the
 * shared Global.CART_ITEM and Global.CART_ITEM_QUANTITY maps, keyed by dish id and then by option
 * key. Adapter and dialog callbacks edit those maps and broadcast "EVENT_UPDATE"; the local
 * receiver uses the same broadcast to show, hide or refresh the cart bar.
 */
package com.alrino.blinklibrary.api;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.activities.LoginActivity;
import com.alrino.blinklibrary.customs.CustomScrollView;
import com.alrino.blinklibrary.models.order.AllSection;
import com.alrino.blinklibrary.models.order.AllSubSection;
import com.alrino.blinklibrary.models.order.DishOptions;
import com.alrino.blinklibrary.models.order.DishSubOptions;
import com.alrino.blinklibrary.models.order.Dishes;
import com.alrino.blinklibrary.models.order.MenuResponse;
import com.alrino.blinklibrary.models.order.SearchResponse;
import com.alrino.blinklibrary.utilities.Analytics;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.FbEvent;
import com.alrino.blinklibrary.utilities.FirebaseAnalytics;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class SearchFragment extends Fragment implements View.OnClickListener, DishAdapter2.DishAdapterListener, CartAddHandler.CartAddListener, DishOptionsDialog.CartUpdateListener, BlinkApi.ResultListener, CustomScrollView.ScrollViewListener, CartFragment.CartPaymentCallback {

    /**
     * API client whose replies reach onResult, because onCreateView sets its listener to this
     * fragment.
     */
    public BlinkApi presenter;
    public EditText searchText;
    public AVLoadingIndicatorView loadingProgress, centerProgress, searchProgress;
    public LinearLayout errorLayout;
    public TextView headingText, detailText, cartItemText,cartAmountText;
    public RecyclerView recyclerView;
    public RelativeLayout cartLayout;
    public DishAdapter2 adapter;
    public Handler handler;
    public Runnable searchRunnable;
    /**
     * Last non-empty query, captured before the debounce delay and reused by scroll pagination so
     * later pages ask for the same text.
     */
    public String searchQuery = "";
    /**
     * Paging guard: while true, onScrollChanged requests nothing. It starts true, so scrolling
     * loads nothing until a successful page clears it.
     */
    public boolean noMoreData = true;
    /**
     * loadedCount is the offset sent with the next page request and grows by each page's size. A
     * page shorter than pageSize, e.g. 7 of 10, ends paging.
     */
    public int pageSize = 10, loadedCount = 0;
    /**
     * Backing list for the adapter; positions passed back by adapter callbacks index into this
     * list.
     */
    public ArrayList<Dishes> dishes = new ArrayList<>();
    /**
     * Replaced in onCreateView by the map stored under "DETAIL", then handed on to every
     * CartFragment opened from here.
     */
    public HashMap<String, String> detailArgs = new LinkedHashMap<>();
    public static final int ZERO = 0;
    public SearchFragment() {
        // Required empty public constructor
    }

    /**
     * Static setter for the paging guard of the given instance.
     */
    public static void setNoMoreData(SearchFragment fragment, boolean noMoreData) {
        fragment.noMoreData = noMoreData;
    }

    /**
     * Stores the detail map under "DETAIL". onCreateView reads it back without a null check, so
     * the fragment must be created through this method.
     */
    public static SearchFragment newInstance(HashMap<String, String> detail) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putSerializable("DETAIL", detail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Analytics.viewScreen("Search");
        FbEvent.viewScreen("Search");
        View view = inflater.inflate(R.layout.fragment_search_test, container, false);

        // Registered here and unregistered only in onDestroy, so cart events keep arriving while
        // this fragment exists.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(eventReceiver, new IntentFilter("EVENT_UPDATE"));

        detailArgs = (HashMap<String, String>) getArguments().getSerializable("DETAIL");
        presenter = new BlinkApi();
        // Without this link, search results would have nowhere to go.
        presenter.listener = this;

        CustomScrollView scrollView = (CustomScrollView) view.findViewById(R.id.scrollView);
        // Scroll callbacks from this view drive pagination through onScrollChanged.
        scrollView.setScrollViewListener(this);

        searchText = (EditText) view.findViewById(R.id.text_search);
        loadingProgress = (AVLoadingIndicatorView) view.findViewById(R.id.progress_loading);
        centerProgress = (AVLoadingIndicatorView) view.findViewById(R.id.progress_search_center);
        searchProgress = (AVLoadingIndicatorView) view.findViewById(R.id.progress_search);
        errorLayout = (LinearLayout) view.findViewById(R.id.layout_error);
        headingText = (TextView) view.findViewById(R.id.text_heading);
        detailText = (TextView) view.findViewById(R.id.text_detail);
        searchText.addTextChangedListener(searchWatcher);
        cartItemText = (TextView) view.findViewById(R.id.text_item_cart);
        cartAmountText = (TextView) view.findViewById(R.id.text_amount);
        cartLayout = (RelativeLayout) view.findViewById(R.id.layout_cart);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // With nested scrolling off, the outer CustomScrollView does the scrolling, and its events
        // are the ones that trigger loading more.
        recyclerView.setNestedScrollingEnabled(false);
        centerProgress.setVisibility(View.GONE);
        searchProgress.setVisibility(View.GONE);
        // The keyboard runnable is posted 100 ms later rather than run during view creation.
        new Handler().postDelayed(new ShowKeyboardRunnable(this), 100);
        handler = new Handler();
        // One runnable instance is kept so that handler.removeCallbacks can cancel a pending
        // search before a new one is posted.
        searchRunnable = new SearchRunnable2(this);
        view.findViewById(R.id.btn_back).setOnClickListener(this);

        // Starts the cart bar transparent and offset with zero duration, so it is hidden at once;
        // showCartBar later animates it back to position 0 and full alpha.
        cartLayout.animate().translationY(view.getHeight()).alpha(0.0f)
                .setDuration(0);
        cartLayout.setOnClickListener(this);
        // A cart left over from another screen shows the bar at once, with the summed item count.
        if (Global.CART_ITEM_QUANTITY.size() > ZERO) {
            showCartBar(cartLayout, String.valueOf(Utility.totalItems(Global.CART_ITEM_QUANTITY)));
        }
        return view;
    }

    @Override
    public void onDestroy() {

        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(eventReceiver);
        super.onDestroy();
    }

    /**
     * True shows both spinners and hides the error layout; false hides the spinners and shows the
     * error layout. The heading is shown either way. It returns early when detached, because the
     * views may be gone.
     */
    public final void setSearchLoading(boolean status) {
        if (getActivity() == null)
            return;

        errorLayout.setVisibility(status ? View.GONE : View.VISIBLE);
        if (status) {
            centerProgress.setVisibility(View.VISIBLE);
            searchProgress.setVisibility(View.VISIBLE);
        } else {
            centerProgress.setVisibility(View.GONE);
            searchProgress.setVisibility(View.GONE);
        }
        headingText.setVisibility(View.VISIBLE);
    }

    /**
     * Only afterTextChanged does work; the other two callbacks are required by the interface.
     */
    public TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // The layout_mode string resource picks local menu filtering or the debounced server
            // search.
            if (getString(R.string.layout_mode).equalsIgnoreCase("RESTAURANT")) {
                if (!s.toString().equals("")) {
                    String key = searchText.getText().toString();

                    ArrayList<Dishes> data = new ArrayList<>();

                    // search for dish name
                    for (MenuResponse.Data category : Global.getMenu()) {
                        for (AllSection subCategory : category.getAll_section()) {

                            // search in specific sub category
                            if (subCategory.getName().toLowerCase().contains(key.toLowerCase())) {
                                AllSubSection seg = subCategory.getAll_sub_section().get(0);
                                data.addAll(seg.getDish());
                            } else {

                                // search in the dishes of the first sub section of a sub category
                                AllSubSection seg = subCategory.getAll_sub_section().get(0);
                                for (Dishes dish : seg.getDish()) {
                                    if (dish.getName().toLowerCase().contains(key.toLowerCase())) {
                                        data.add(dish);
                                    }
                                }
                            }
                        }
                    }
                    // The list is rebuilt on every keystroke. A dish found through more than one
                    // sub-category can be collected twice, which the duplicate pass handles.
                    dishes = data;
                    if (dishes.size() > ZERO) {
                        detailText.setVisibility(View.GONE);
                        removeDuplicateDishes(dishes);
                        // A fresh adapter per edit, listening to this fragment, replaces the
                        // previous one.
                        adapter = new DishAdapter2();
                        adapter.listener = SearchFragment.this;
                        recyclerView.setAdapter(adapter);
                        adapter.setDishes(dishes);
                    } else {
                        recyclerView.setAdapter(null);
                        detailText.setText(R.string.no_dish_found);
                        detailText.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Empty text clears the results and shows the prompt to type.
                    dishes = new ArrayList<>();
                    recyclerView.setAdapter(null);
                    detailText.setText(R.string.type_to_search_dish);
                    detailText.setVisibility(View.VISIBLE);
                }
            } else {
                // Debounce: each edit cancels the pending search and reposts it 1000 ms later.
                // Typing "pas" within one second runs a single search for "pas".
                if (!s.toString().equalsIgnoreCase("")) {
                    handler.removeCallbacks(searchRunnable);
                    searchQuery = s.toString();
                    handler.postDelayed(searchRunnable, 1000);
                } else {
                    // Clearing the text cancels any pending search, empties the list and shows the
                    // error layout without its heading.
                    dishes = new ArrayList<>();
                    recyclerView.setAdapter(null);
                    handler.removeCallbacks(searchRunnable);
                    setSearchLoading(false);
                    errorLayout.setVisibility(View.VISIBLE);
                    headingText.setVisibility(View.GONE);
                }
            }
        }
    };

    public BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The payload is a KeyedParams. Its values map carries "Visibility" and "Quantity" for
            // the cart bar, and its label asks for an adapter refresh.
            if (intent.getSerializableExtra("EVENT") != null) {
                KeyedParams event = (KeyedParams) intent.getSerializableExtra("EVENT");
                if (event != null && event.values.size() > ZERO) {
                    if (event.values.containsKey("Visibility") && event.values.containsKey("Quantity")) {
                        if (event.values.get("Visibility").equalsIgnoreCase("VISIBLE")) {
                            showCartBar(cartLayout, event.values.get("Quantity"));
                        } else {
                            // "GONE_SUDDEN" hides the bar at once and then still runs the
                            // slide-out animation; any other value that is not "VISIBLE" only
                            // animates.
                            if (event.values.get("Visibility").equalsIgnoreCase("GONE_SUDDEN")) {
                                cartLayout.setVisibility(View.GONE);
                            }
                            hideCartBar(cartLayout);
                        }
                    }
                }
                if (adapter != null && event != null && !TextUtils.isEmpty(event.label) && event.label.equalsIgnoreCase("notifyDataSetChanged")) {
                    // Events tagged SCREEN=SearchFragment came from this fragment, so only other
                    // screens' events trigger a full adapter refresh here.
                    if (!event.values.containsKey("SCREEN") || !event.values.get("SCREEN").equalsIgnoreCase("SearchFragment"))
                        adapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Applies the quantities from CartAddHandler per option key; a zero drops that key from both
     * maps. The dish id and every key must already be in CART_ITEM_QUANTITY, or unboxing a null
     * fails. Example: old {A:2,B:1}, new {A:0,B:3}: oldQuantity 3, A removed, total 3, so no toast
     * and removeItem(dish, 0).
     */
    @Override
    public void onCartChanged(Dishes dish, LinkedHashMap<String, Integer> quantity) {

        int oldQuantity = 0, totalQuantity = 0;
        for (String optionKey : quantity.keySet()) {
            oldQuantity += Global.CART_ITEM_QUANTITY.get(dish.getId()).get(optionKey);
            if (quantity.get(optionKey) == ZERO) {

                Global.CART_ITEM_QUANTITY.get(dish.getId()).remove(optionKey);
                Global.CART_ITEM.get(dish.getId()).remove(optionKey);

            } else {
                Global.CART_ITEM_QUANTITY.get(dish.getId()).put(optionKey, quantity.get(optionKey));
            }
        }
        // Sums the remaining variants for the adapter. If none are left, the dish entry is dropped
        // from both maps.
        if (Global.CART_ITEM_QUANTITY.get(dish.getId()).size() > ZERO) {

            for (String option : Global.CART_ITEM_QUANTITY.get(dish.getId()).keySet()) {
                totalQuantity += Global.CART_ITEM_QUANTITY.get(dish.getId()).get(option);
            }
        } else {
            Global.CART_ITEM_QUANTITY.remove(dish.getId());
            Global.CART_ITEM.remove(dish.getId());
        }

        if (oldQuantity > totalQuantity) {
            Toast.makeText(getContext(), R.string.item_removed_from_cart, Toast.LENGTH_SHORT).show();
        }

        // The difference is reported as removed. It is negative when quantities rose, e.g. 1 to 3
        // gives -2.
        Analytics.removeItem(dish, oldQuantity - totalQuantity);
        FirebaseAnalytics.removeItem(dish, oldQuantity - totalQuantity);
        adapter.onItemRemoved(totalQuantity);
    }

    /**
     * Code 0 carries an error message string and code 11 carries a SearchResponse. Replies after
     * detach are ignored.
     */
    @Override
    public void onResult(int requestCode, Object data) {
        if (getActivity() == null)
            return;

        switch (requestCode) {
            case 0:
                try {
                    Toast.makeText(getActivity(), (String) data, Toast.LENGTH_SHORT).show();
                    setSearchLoading(false);
                    setLoadingIndicator(false);
                    // If results are already on screen, the error layout stays hidden and paging
                    // is reopened, so the next scroll retries that page.
                    if (dishes.size() > 0) {
                        errorLayout.setVisibility(View.GONE);
                        noMoreData = false;
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                    setSearchLoading(false);
                }
                break;

            case 11:
                try {
                    SearchResponse response = (SearchResponse) data;
                    // The status is compared as the string "200".
                    if (response.getStatus().equalsIgnoreCase("200")) {
                        noMoreData = false;
                        // Example: with pageSize 10, pages of 10 and 4 give loadedCount 14, and
                        // the second page sets noMoreData.
                        loadedCount += response.getData().size();
                        if (response.getData().size() < pageSize)
                            noMoreData = true;

                        dishes.addAll(Utility.setBranchDishStatus(response.getData()));
                        // The new page is appended, duplicate ids are pruned, and the whole list
                        // is rebound to a new adapter.
                        removeDuplicateDishes(dishes);
                        setSearchLoading(false);
                        errorLayout.setVisibility(View.GONE);
                        adapter = new DishAdapter2();
                        adapter.listener = this;
                        recyclerView.setAdapter(adapter);
                        adapter.setDishes(dishes);
                        // The bottom spinner stays visible only while more pages may follow.
                        setLoadingIndicator(!noMoreData);
                    } else {
                        // A non-200 reply shows the error only when nothing is listed yet; results
                        // already on screen are kept.
                        if (dishes.size() == 0) {
                            setSearchLoading(false);
                            recyclerView.setAdapter(null);
                            errorLayout.setVisibility(View.VISIBLE);
                        }
                        setLoadingIndicator(false);
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                    setSearchLoading(false);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // For the cart bar: an empty cart gives a hint toast, no session goes to login first, and
        // otherwise the cart is added on top of this fragment on the back stack.
        if (v.getId() == R.id.layout_cart) {
            if (Global.CART_ITEM.size() == ZERO)
                Toast.makeText(getActivity(), R.string.select_an_item, Toast.LENGTH_SHORT).show();
            else if (TextUtils.isEmpty(Global.SESSION)) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("CART_INTENT", "CART_INTENT");
                // The "CART_INTENT" extra is the marker that onActivityResult checks before
                // opening the cart after login.
                startActivityForResult(intent, Constant.LOGIN_ACTIVITY_INTENT);
            } else {
                CartFragment cartFragment = CartFragment.newInstance(Global.getRestaurant(), 0, detailArgs);
                cartFragment.paymentListener = SearchFragment.this;
                getFragmentManager().beginTransaction().addToBackStack("SearchFragment").add(R.id.frameLayout, cartFragment).commit();
            }
        } else if (v.getId() == R.id.btn_back) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The cart opens only when login returns data carrying the CART_INTENT marker; resultCode
        // is not checked.
        if (requestCode == Constant.LOGIN_ACTIVITY_INTENT && data != null && !TextUtils.isEmpty(data.getStringExtra("CART_INTENT"))) {
            CartFragment cartFragment = CartFragment.newInstance(Global.getRestaurant(), 0, detailArgs);
            cartFragment.paymentListener = SearchFragment.this;
            getFragmentManager().beginTransaction().addToBackStack("SearchFragment").add(R.id.frameLayout, cartFragment).commit();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Controls the bottom paging spinner only, and does nothing once detached.
     */
    public final void setLoadingIndicator(boolean status) {
        if (getActivity() == null)
            return;

        if (status)
            loadingProgress.setVisibility(View.VISIBLE);
        else
            loadingProgress.setVisibility(View.GONE);
    }

    @Override
    public void openDishDetail(int index) {
        Utility.hideSoftKeyboard(getActivity());
        // index must be a valid position in dishes; the detail screen is added above this one so
        // back returns here.
        getFragmentManager().beginTransaction().addToBackStack("SearchFragment").add(R.id.frameLayout, DishDetailFragment.newInstance(dishes.get(index), false)).commit();
    }

    /**
     * Works in place. Every entry whose id was already seen is collected, then removeAll deletes
     * all list items equal to a collected one. The id list is searched linearly, so cost grows
     * with the square of the list size.
     */
    public final void removeDuplicateDishes(ArrayList<Dishes> list) {

        // create an empty list that stores duplicate dishes
        ArrayList<Dishes> uniqueDishes = new ArrayList<>();

        // ids of the dishes already seen
        ArrayList<String> uniqueIds = new ArrayList<>();

        for (Dishes dish : list) {
            if (!uniqueIds.contains(dish.getId())) {
                uniqueIds.add(dish.getId());
            } else {
                uniqueDishes.add(dish);
            }
        }
        list.removeAll(uniqueDishes);
    }

    public final void showCartBar(View layoutBar, String totalQuantity) {
        if (layoutBar == null)
            return;

        layoutBar.animate()
                .translationY(0)
                .alpha(1.0f)
                .setDuration(150)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // The total is recomputed from the global cart when the animation starts.
                        // Each line counts quantity times the discount price when that is above
                        // zero, otherwise the list price. Example: 2×discount "80" plus 1×price
                        // "50" with discount "0" gives 210.
                        float amount = 0.0f;
                        ArrayList<String> dishIds = new ArrayList<>();
                        dishIds.addAll(Global.CART_ITEM_QUANTITY.keySet());

                        for (String dishId : dishIds) {
                            for (String optionKey : Global.CART_ITEM_QUANTITY.get(dishId).keySet()) {

                                int quantity = Global.CART_ITEM_QUANTITY.get(dishId).get(optionKey);
                                Dishes dish = Global.CART_ITEM.get(dishId).get(optionKey);
                                // The price strings must parse as floats, or Float.parseFloat
                                // throws inside the animation callback.
                                amount += quantity * (Float.parseFloat(dish.getDiscount_price()) > ZERO ? Float.parseFloat(dish.getDiscount_price()) : Float.parseFloat(dish.getPrice()));

                                float taxPrice = Float.parseFloat(dish.getTaxPrice());

                            }
                        }
                        cartAmountText.setText(Utility.getCurrentLanguageValue(Global.getRestaurant().getCurrency_symbol()) + " " +  Utility.formatNumber(amount));
                        layoutBar.setVisibility(View.VISIBLE);
                        // totalQuantity must be an integer string; exactly 1 picks the singular
                        // label.
                        if (Integer.parseInt(totalQuantity) == 1)
                            cartItemText.setText("1 " + getString(R.string.item));
                        else
                            cartItemText.setText(totalQuantity + " " + getString(R.string.item_multi));
                    }
                });
    }

    /**
     * Slides the bar down by its own height while fading it out; HideCartBarListener receives the
     * view when the animation ends.
     */
    private void hideCartBar(View view) {
        if (view == null)
            return;

        view.animate()
                .translationY(view.getHeight())
                .alpha(0.0f)
                .setDuration(150)
                .setListener(new HideCartBarListener(this, view));
    }

    @Override
    public void showDishOptions(Dishes selectedDish) {
        // The dialog reports back through this fragment as its CartAddListener.
        CartAddHandler dialog = new CartAddHandler(getActivity(), selectedDish);
        dialog.listener = SearchFragment.this;
        dialog.show();
    }

    /**
     * Works on a parsed copy of the listed dish, so changes to it do not touch the entry in
     * dishes.
     */
    @Override
    public void updateCartQuantity(int position, String quantity) {

        // get new instance of dish
        Dishes cartDish = Utility.parseDish(dishes.get(position));
        if (cartDish.getDish_options().size() == 0) {

            // update cart item quantity value
            if (quantity.equalsIgnoreCase("0")) {
                Global.CART_ITEM_QUANTITY.remove(cartDish.getId());
                Global.CART_ITEM.remove(cartDish.getId());
                Toast.makeText(getContext(), R.string.item_removed_from_cart, Toast.LENGTH_SHORT).show();
            } else {
                // Lowering the count of the single "Simple" entry, e.g. 3 to 2, shows the removed
                // toast.
                if (Global.CART_ITEM_QUANTITY.containsKey(cartDish.getId()) &&
                        Global.CART_ITEM_QUANTITY.get(cartDish.getId()).containsKey("Simple") &&
                        Global.CART_ITEM_QUANTITY.get(cartDish.getId()).get("Simple") > Integer.parseInt(quantity)) {
                    Toast.makeText(getContext(), R.string.item_removed_from_cart, Toast.LENGTH_SHORT).show();
                }

                // create new instance of dish detail
                LinkedHashMap<String, Dishes> dishList = new LinkedHashMap<>();
                LinkedHashMap<String, Integer> quantityList = new LinkedHashMap<>();
                ArrayList<DishOptions> dishOptions = new ArrayList<>();
                DishOptions option = new DishOptions();
                option.setDish_sub_options(new ArrayList<DishSubOptions>());
                cartDish.setDish_options(dishOptions);
                dishList.put("Simple", cartDish);
                quantityList.put("Simple", Integer.parseInt(quantity));
                Global.CART_ITEM.put(cartDish.getId(), dishList);
                Global.CART_ITEM_QUANTITY.put(cartDish.getId(), quantityList);

            }
        } else {
            // For a dish with options, "0" removes all its variants.
            if (quantity.equalsIgnoreCase("0")) {
                Global.CART_ITEM_QUANTITY.remove(cartDish.getId());
                Global.CART_ITEM.remove(cartDish.getId());
                Toast.makeText(getContext(), R.string.item_removed_from_cart, Toast.LENGTH_SHORT).show();
            } else {
                // Each variant whose quantity exceeds the requested count drops by one. Example:
                // {X:3,Y:1} with "2" gives {X:2,Y:1}. The dish must already be in the cart here.
                for (String key : Global.CART_ITEM_QUANTITY.get(cartDish.getId()).keySet()) {
                    int oldQuantity = Global.CART_ITEM_QUANTITY.get(cartDish.getId()).get(key);
                    if (Integer.parseInt(quantity) < oldQuantity) {
                        Global.CART_ITEM_QUANTITY.get(cartDish.getId()).put(key, oldQuantity - 1);
                        Toast.makeText(getContext(), R.string.item_removed_from_cart, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        // update cart
        Utility.updateCartItems();

        // Tagging the broadcast with this screen makes the receiver skip refreshing this
        // fragment's own adapter.
        LinkedHashMap<String, String> eventUpdate = new LinkedHashMap<>();
        eventUpdate.put("SCREEN", "SearchFragment");

        LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(new Intent("EVENT_UPDATE").putExtra("EVENT", new KeyedParams("notifyDataSetChanged", eventUpdate)));
    }

    @Override
    public void addToCart(int position) {

        // get dish at the passed index
        Dishes selectedDish = Utility.parseDish(dishes.get(position));

        // Take-away and delivery items cannot be mixed. The check runs only when the cart is
        // non-empty, so the first item added sets Global.ITEM_TYPE.
        if (Global.CART_ITEM_QUANTITY.size() > 0 && !selectedDish.getSpecial_delivery_type().equalsIgnoreCase(Global.ITEM_TYPE)) {
            AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder(getContext());
            builder.title = "Alert";
            builder.message = "You cannot add take-away and delivery items together in cart. Please add either all take-away items or delivery items to proceed.";
            builder.positiveText = "Ok";
            builder.positiveListener = null;
            builder.show();
            return;
        }
        Global.ITEM_TYPE = selectedDish.getSpecial_delivery_type();
        // check if dishes contain any customizable options. If yes, show them in the options dialog
        if (selectedDish.getDish_options().size() == ZERO) {
            Analytics.addItem(selectedDish, 1);
            FbEvent.addItem(selectedDish, 1);
            FirebaseAnalytics.addItem(selectedDish, 1);
            adapter.onItemAdded(-1);
        } else {
            DishOptionsDialog dialog = new DishOptionsDialog(getActivity(), selectedDish);
            dialog.listener = SearchFragment.this;
            dialog.show();
        }

        // update cart size
        Utility.updateCartItems();

        LinkedHashMap<String, String> eventUpdate = new LinkedHashMap<>();
        eventUpdate.put("SCREEN", "SearchFragment");

        LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(new Intent("EVENT_UPDATE").putExtra("EVENT", new KeyedParams("notifyDataSetChanged", eventUpdate)));
    }

    @Override
    public void addToCart(boolean isRemove, Dishes dish, int quantity) {

        // nothing is added to the cart when isRemove is set
        if (!isRemove) {
            // The key holds the dish id and, for each option, its sub-option ids with their
            // quantities. The same choices merge into one cart line, while different choices get
            // separate lines.
            String key = dish.getId() + "-";
            for (DishOptions option : dish.getDish_options()) {
                for (DishSubOptions subOption : option.getDish_sub_options()) {
                    key += option.getId() + ":" + subOption.getId() + "#" + String.valueOf(subOption.getQuantity()) + ",";
                }
                key = StringUtils2.sliceString(key, 1, 0) + "|";
            }
            String optionKey = StringUtils2.sliceString(key, 1, 0);

            // check if dish is already added to the cart
            if (Global.CART_ITEM_QUANTITY.containsKey(dish.getId())) {

                // if the cartItem already exists then update quantity to duplicate order else add it to cartItem list
                if (Global.CART_ITEM_QUANTITY.get(dish.getId()).containsKey(optionKey)) {
                    // Repeating an existing choice adds to it, e.g. 2 plus 1 gives 3.
                    Global.CART_ITEM_QUANTITY.get(dish.getId()).put(optionKey, Global.CART_ITEM_QUANTITY.get(dish.getId()).get(optionKey) + quantity);
                } else {
                    Global.CART_ITEM.get(dish.getId()).put(optionKey, dish);
                    Global.CART_ITEM_QUANTITY.get(dish.getId()).put(optionKey, quantity);
                }

                // update new item added count in cart icon
                int cartCount = 0;
                for (String option : Global.CART_ITEM_QUANTITY.get(dish.getId()).keySet()) {
                    cartCount += Global.CART_ITEM_QUANTITY.get(dish.getId()).get(option);
                }
                adapter.onItemAdded(cartCount);
            } else {
                LinkedHashMap<String, Integer> quantityList = new LinkedHashMap<>();
                LinkedHashMap<String, Dishes> cartList = new LinkedHashMap<>();
                cartList.put(optionKey, dish);
                quantityList.put(optionKey, quantity);
                Global.CART_ITEM.put(dish.getId(), cartList);
                Global.CART_ITEM_QUANTITY.put(dish.getId(), quantityList);
                // For a dish new to the cart, its first line's quantity is the total.
                adapter.onItemAdded(quantity);
            }

            Analytics.addItem(dish, quantity);
            FbEvent.addItem(dish, quantity);
            FirebaseAnalytics.addItem(dish, quantity);
        }
    }

    /**
     * Nothing to undo when the dialog closes.
     */
    @Override
    public void onClosed() {

    }

    @Override
    public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy) {

        // We take the last child in the scrollview
        if (!noMoreData) {
            // Distance left below the visible area. Example: last child bottom 2400, height 1800,
            // scrollY 550 gives diff 50, which is under the threshold, so the next page loads.
            View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
            int diff = (view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));

            // load more once the bottom is less than 100px away
            if (diff < Utility.getValueOfPixel(getActivity(), 100)) {

                // load more data here
                noMoreData = true;

                // noMoreData is set to true before the request goes out, so that further scroll
                // events during the call cannot start the same page again. A successful page in
                // onResult, or an error code once results are listed, clears it.
                presenter.searchDishes(Global.REST_ID, Global.getSelectedBranchId(), searchQuery, loadedCount, pageSize, null);
                // Shows the bottom spinner while the page loads; onResult hides it.
                setLoadingIndicator(true);
            }
        }
    }

    /**
     * Card rejection needs no change on this screen.
     */
    public void onCardDetailRejected() {

    }
}
