/*
 * Shows the dishes of one brand, taken from the fragment arguments, with a search box and paged
 * loading. onCreateView asks BlinkApi for the first page, and each reply comes back through
 * onResult. A successful page is appended to dishes, duplicates by id are dropped, and a fresh
 * adapter is set. Scrolling near the bottom asks for the next page using offset, while endReached
 * gates repeat requests. Cart callbacks edit the shared Global.CART_ITEM and
 * Global.CART_ITEM_QUANTITY maps and broadcast EVENT_UPDATE, which cartReceiver, registered in
 * onCreateView and unregistered in onDestroy, turns into a list refresh.
 */
package com.alrino.blinklibrary.api;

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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.customs.CustomScrollView;
import com.alrino.blinklibrary.models.order.DishOptions;
import com.alrino.blinklibrary.models.order.DishSubOptions;
import com.alrino.blinklibrary.models.order.Dishes;
import com.alrino.blinklibrary.models.order.SearchResponse;
import com.alrino.blinklibrary.utilities.Analytics;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.FbEvent;
import com.alrino.blinklibrary.utilities.FirebaseAnalytics;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class BrandSearchFragment extends Fragment implements View.OnClickListener,CartController.CartListener, CartAddHandler.CartAddListener, DishOptionsDialog.CartUpdateListener, BlinkApi.ResultListener, CustomScrollView.ScrollViewListener{

    /**
     * One client per view creation; its replies reach onResult because this fragment is set as its
     * listener in onCreateView.
     */
    public BlinkApi searchLoader;
    /**
     * query holds the latest search text and brand comes from the arguments; both go with every
     * page request.
     */
    public String query = "",brand = "";
    /**
     * While true, onScrollChanged sends no request. It starts true, so no scroll paging happens
     * before the first page is handled, and it stays true once a page returns fewer than pageSize
     * dishes.
     */
    public boolean endReached = true;
    public AVLoadingIndicatorView loadingProgress, centerProgress, searchProgress;
    public LinearLayout errorLayout;
    public RecyclerView recyclerView;
    public EditText searchInput;
    public Handler handler;
    public Runnable searchRunnable;
    public CartController dishAdapter;
    public TextView brandNameText, headingText;

    /**
     * offset is the start sent with the next page and grows by each page's raw size before
     * duplicates are removed, so pages of 10 and 10 give 20.
     */
    public int pageSize = 10, offset = 0;

    /**
     * Accumulated list bound to the adapter; the position passed to every cart callback indexes
     * into it.
     */
    public ArrayList<Dishes> dishes = new ArrayList<>();

    /**
     * Drives only the bottom paging spinner, and does nothing once the fragment has no activity.
     */
    public final void setLoadingVisible(boolean isVisible) {
        if (getActivity() == null) {
            return;
        }

        if (isVisible) {
            loadingProgress.setVisibility(View.VISIBLE);
        } else {
            loadingProgress.setVisibility(View.GONE);
        }
    }

    /**
     * With true it hides the error layout and shows both search spinners; with false it shows the
     * error layout and hides them. The heading is made visible either way, and success paths hide
     * the error layout again after passing false.
     */
    public final void setSearchLoading(boolean gone) {

        if (getActivity() == null) {
            return;
        }

        if (gone) {
            errorLayout.setVisibility(View.GONE);
        } else {
            errorLayout.setVisibility(View.VISIBLE);
        }
        if (gone) {
            centerProgress.setVisibility(View.VISIBLE);
            searchProgress.setVisibility(View.VISIBLE);
        } else {
            centerProgress.setVisibility(View.GONE);
            searchProgress.setVisibility(View.GONE);
        }
        headingText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            getActivity().onBackPressed();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // getArguments must not be null here, or this line throws.
        brand = getArguments().getString("BRAND","");

        Analytics.viewScreen(brand+" Product");
        FbEvent.viewScreen(brand+" Product");

        View v = inflater.inflate(R.layout.fragment_brand_search, container, false);

        // The fragment itself sends EVENT_UPDATE after cart edits, so its own list refreshes
        // through this receiver as well as others.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(cartReceiver, new IntentFilter("EVENT_UPDATE"));

        searchLoader = new BlinkApi();
        searchLoader.listener = this;

        CustomScrollView scrollView = v.findViewById(R.id.scrollView);
        scrollView.setScrollViewListener(this);
        searchInput = v.findViewById(R.id.text_search);
        loadingProgress = v.findViewById(R.id.progress_loading);
        centerProgress = v.findViewById(R.id.progress_search_center);
        searchProgress = v.findViewById(R.id.progress_search);
        errorLayout = v.findViewById(R.id.layout_error);
        brandNameText = v.findViewById(R.id.text_brand_name);
        headingText = v.findViewById(R.id.text_heading);
        TextView detailText = v.findViewById(R.id.text_detail);

        searchInput.addTextChangedListener(searchWatcher);

        brandNameText.setText(Utility.getCurrentLanguageValue(brand));

        recyclerView = v.findViewById(R.id.recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The list sits inside the CustomScrollView, whose scroll events drive paging, so the
        // RecyclerView does not scroll on its own.
        recyclerView.setNestedScrollingEnabled(false);

        centerProgress.setVisibility(View.GONE);
        searchProgress.setVisibility(View.GONE);

        // Created on the thread running onCreateView, so the debounced search runnable is posted
        // back to that thread.
        handler = new Handler();
        searchRunnable = new SearchRunnable(this);

        // Paging state is reset before the first request, so a recreated view starts again from
        // offset zero with an empty list.
        offset = 0;
        dishes = new ArrayList<>();
        recyclerView.setAdapter(null);
        searchLoader.searchDishes(Global.REST_ID, Global.getSelectedBranchId(), query, offset, pageSize,brand);
        errorLayout.setVisibility(View.GONE);
        centerProgress.setVisibility(View.VISIBLE);

        v.findViewById(R.id.btn_back).setOnClickListener(this);
        return v;
    }

    // Debounces typing: the search runs one second after the last change
    public TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            // Removing the pending run first makes each edit restart the delay; query is set
            // before posting so the run sees the latest text.
            handler.removeCallbacks(searchRunnable);
            query = s.toString();
            handler.postDelayed(searchRunnable, 1000);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }
    };

    public BroadcastReceiver cartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Only a KeyedParams extra labelled notifyDataSetChanged, matched case-insensitively,
            // refreshes the list; a missing extra or other label is ignored.
            if (intent.getSerializableExtra("EVENT")!=null) {
                KeyedParams eventParams = (KeyedParams) intent.getSerializableExtra("EVENT");
                if (eventParams!=null) {
                    if (!TextUtils.isEmpty(eventParams.label)){
                        if (eventParams.label.equalsIgnoreCase("notifyDataSetChanged")){
                            // dishAdapter is null until the first successful page, so a broadcast
                            // before then is ignored.
                            if (dishAdapter != null) {
                                dishAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // The receiver stays registered until the fragment itself is destroyed, not just its view.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(cartReceiver);
        super.onDestroy();
    }

    @Override
    public void updateCartQuantity(int position, String quantity) {
        Dishes dish= Utility.parseDish(dishes.get(position));
        // A dish without options keeps a single cart entry under the key Simple.
        if (dish.getDish_options().size()==0){
            // A quantity of "0" removes the dish from both global maps at once.
            if (quantity.equalsIgnoreCase("0")){
                Global.CART_ITEM_QUANTITY.remove(dish.getId());
                Global.CART_ITEM.remove(dish.getId());
                Toast.makeText(getContext(), R.string.item_removed_from_cart, Toast.LENGTH_SHORT).show();
            }else {
                // The removal toast shows only when the new count is below the stored Simple
                // count, e.g. stored 3 and new 2.
                if (Global.CART_ITEM_QUANTITY.containsKey(dish.getId()) && Global.CART_ITEM_QUANTITY.get(dish.getId()).containsKey("Simple")){
                    if (Global.CART_ITEM_QUANTITY.get(dish.getId()).get("Simple")>Integer.parseInt(quantity)){
                        Toast.makeText(getContext(), R.string.item_removed_from_cart, Toast.LENGTH_SHORT).show();
                    }
                }

                // The dish's entries are replaced by fresh maps holding only Simple, so the
                // quantity is set rather than added, and the stored dish gets an empty options
                // list.
                LinkedHashMap<String,Dishes> cartmap = new LinkedHashMap<>();
                LinkedHashMap<String,Integer>cartQuantityMap = new LinkedHashMap<>();
                ArrayList<DishOptions> dishOptions =new ArrayList<>();
                DishOptions simple = new DishOptions();
                simple.setDish_sub_options(new ArrayList<DishSubOptions>());
                dish.setDish_options(dishOptions);
                cartmap.put("Simple",dish);
                cartQuantityMap.put("Simple",Integer.parseInt(quantity));

                Global.CART_ITEM.put(dish.getId(),cartmap);
                Global.CART_ITEM_QUANTITY.put(dish.getId(),cartQuantityMap);
            }

        }else {
            if (quantity.equalsIgnoreCase("0")){
                Global.CART_ITEM_QUANTITY.remove(dish.getId());
                Global.CART_ITEM.remove(dish.getId());
                Toast.makeText(getContext(), R.string.item_removed_from_cart, Toast.LENGTH_SHORT).show();
            }else {
                // For dishes with options, each stored combination whose count is above the
                // requested total drops by one; combos {A:3, B:1} with quantity 2 become {A:2,
                // B:1}. The dish must already be in CART_ITEM_QUANTITY.
                for (String option:Global.CART_ITEM_QUANTITY.get(dish.getId()).keySet()){
                    int q = Global.CART_ITEM_QUANTITY.get(dish.getId()).get(option);
                    if (Integer.parseInt(quantity)<q){
                        Global.CART_ITEM_QUANTITY.get(dish.getId()).put(option,Global.CART_ITEM_QUANTITY.get(dish.getId()).get(option)-1);
                        Toast.makeText(getContext(), R.string.item_removed_from_cart, Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }
        // Global cart state is recomputed before the broadcast, so listeners refresh against the
        // updated maps.
        Utility.updateCartItems();
        LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(new Intent("EVENT_UPDATE").putExtra("EVENT", new KeyedParams("notifyDataSetChanged")));

    }

    @Override
    public void openDishDetail(int position) {
        Utility.hideSoftKeyboard(getActivity());
        // The detail screen is added over this one and put on the back stack, so back returns to
        // this list with its loaded pages.
        getFragmentManager().beginTransaction().addToBackStack("SearchFragment").add(R.id.frameLayout, DishDetailFragment.newInstance(dishes.get(position), false)).commit();

    }

    @Override
    public void addDishToCart(int position) {

        Dishes dish= Utility.parseDish(dishes.get(position));

        // Once the cart holds anything, a dish whose special delivery type differs from
        // Global.ITEM_TYPE is refused with an alert and nothing changes.
        if (Global.CART_ITEM_QUANTITY.size()>0){
            if (!dish.getSpecial_delivery_type().equalsIgnoreCase(Global.ITEM_TYPE)){
                AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder(getContext());
                builder.title = "Alert";
                builder.message = "You cannot add take-away and delivery items together in cart. Please add either all take-away items or delivery items to proceed.";
                builder.positiveText = "Ok";
                builder.positiveListener = null;
                builder.show();
                return;
            }
        }

        // The accepted dish's type becomes the one later additions must match.
        Global.ITEM_TYPE = dish.getSpecial_delivery_type();
        // A dish without options is counted as one added unit at once; a dish with options opens a
        // dialog whose listener is this fragment.
        if (dish.getDish_options().size() == 0) {
            Analytics.addItem(dish, 1);
            FbEvent.addItem(dish, 1);
            FirebaseAnalytics.addItem(dish, 1);
            dishAdapter.onItemAdded(-1);
        } else {
           DishOptionsDialog dialog = new DishOptionsDialog(getActivity(), dish);
           dialog.listener = this;
           dialog.show();
        }
        // The refresh broadcast goes out even while the options dialog is still open.
        Utility.updateCartItems();
        LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(new Intent("EVENT_UPDATE").putExtra("EVENT", new KeyedParams("notifyDataSetChanged")));
    }

    @Override
    public void addToCart(boolean isForCart, Dishes dish, int value) {

        // Only calls with isForCart false change the cart here; true does nothing.
        if (!isForCart) {
            // Cart key: dishId-optionId:subOptionId#quantity,...|optionId:...
            String key = "";
            // Each sub-option appends optionId:subId#quantity and a comma; each option's text is
            // passed through sliceString before a pipe is added, and the full key is passed
            // through it once more.
            key = dish.getId() + "-";
            for (DishOptions dishOption : dish.getDish_options()) {
                for (DishSubOptions item : dishOption.getDish_sub_options()) {
                    key = key.concat(String.valueOf(dishOption.getId()) + ":"+String.valueOf(item.getId()) +"#"+String.valueOf(item.getQuantity())+ ",");
                }
                key = StringUtils2.sliceString(key, 1, 0).concat("|");
            }

            key = StringUtils2.sliceString(key, 1, 0);
            // A known key has value added to its count, and a new key stores this dish with value.
            // CART_ITEM must already hold the dish whenever CART_ITEM_QUANTITY does. The adapter
            // then gets the total over all combinations, e.g. 2 and 3 give 5.
            if (Global.CART_ITEM_QUANTITY.containsKey(dish.getId())) {

                if (Global.CART_ITEM_QUANTITY.get(dish.getId()).containsKey(key)) {
                    Global.CART_ITEM_QUANTITY.get(dish.getId()).put(key, Global.CART_ITEM_QUANTITY.get(dish.getId()).get(key) + value);
                } else {
                    Global.CART_ITEM.get(dish.getId()).put(key, dish);
                    Global.CART_ITEM_QUANTITY.get(dish.getId()).put(key, value);
                }
                int sum = 0;
                for (String options : Global.CART_ITEM_QUANTITY.get(dish.getId()).keySet()) {
                    sum += Global.CART_ITEM_QUANTITY.get(dish.getId()).get(options);
                }
                dishAdapter.onItemAdded(sum);
            } else {
                // The dish's first combination creates both maps, and the adapter gets just value.
                LinkedHashMap<String, Integer> semiCartSubOptions = new LinkedHashMap<>();
                LinkedHashMap<String, Dishes> semiCartCartOptions = new LinkedHashMap<>();

                semiCartCartOptions.put(key, dish);
                semiCartSubOptions.put(key, value);

                Global.CART_ITEM.put(dish.getId(), semiCartCartOptions);
                Global.CART_ITEM_QUANTITY.put(dish.getId(), semiCartSubOptions);
                dishAdapter.onItemAdded(value);
            }
            Analytics.addItem(dish, value);
            FbEvent.addItem(dish, value);
            FirebaseAnalytics.addItem(dish, value);
        }
    }

    @Override
    public void showOptionsDialog(Dishes dish) {
        CartAddHandler cartHandler = new CartAddHandler(getActivity(), dish);
        cartHandler.listener = this;
        cartHandler.show();
    }

    @Override
    public void onCartChanged(Dishes dish, LinkedHashMap<String,Integer> updatedOptions) {
        // prevCount sums only the combinations named in updatedOptions, each read before it is
        // overwritten; every named key must exist for the dish, or unboxing null throws.
        int prevCount=0;
        for (String optionString: updatedOptions.keySet()){
            prevCount=prevCount+Global.CART_ITEM_QUANTITY.get(dish.getId()).get(optionString);
            int quantity=updatedOptions.get(optionString);
            // A count of zero removes that combination from both maps; any other count replaces
            // the stored one.
            if (quantity==0){
                Global.CART_ITEM_QUANTITY.get(dish.getId()).remove(optionString);
                Global.CART_ITEM.get(dish.getId()).remove(optionString);
            }else{
                Global.CART_ITEM_QUANTITY.get(dish.getId()).put(optionString, quantity);
            }
        }


        // newCount sums every remaining combination; with none left the dish is removed from both
        // maps and newCount stays 0. E.g. stored {A:2} updated to {A:1} gives prevCount 2 and
        // newCount 1.
        int newCount=0;
        if (Global.CART_ITEM_QUANTITY.get(dish.getId()).size()>0){
            for (String option:Global.CART_ITEM_QUANTITY.get(dish.getId()).keySet()){
                newCount+=Global.CART_ITEM_QUANTITY.get(dish.getId()).get(option);
            }
        }else{
            Global.CART_ITEM_QUANTITY.remove(dish.getId());
            Global.CART_ITEM.remove(dish.getId());
        }

        if (prevCount>newCount){
            Toast.makeText(getContext(), R.string.item_removed_from_cart, Toast.LENGTH_SHORT).show();
        }
        Analytics.removeItem(dish,prevCount-newCount);
        FirebaseAnalytics.removeItem(dish,prevCount-newCount);
        // The adapter receives the dish's new total across combinations.
        dishAdapter.onItemRemoved(newCount);
    }

    @Override
    public void onResult(int requestCode, Object data) {

        // Replies can arrive after the fragment is detached, and their views are then left alone.
        if (getActivity() == null) {
            return ;
        }

        switch (requestCode) {
            // Code 0 carries an error message string.
            case 0:
                try {
                    String error = (String) data;
                    Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                    setSearchLoading(false);
                    setLoadingVisible(false);
                    // With dishes already listed, the error layout is hidden again and paging is
                    // re-enabled, so a later scroll retries the same offset.
                    if (dishes.size() > 0) {
                        errorLayout.setVisibility(View.GONE);
                        endReached = false;
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                    setSearchLoading(false);
                }
                break;

            // Code 11 carries a SearchResponse page.
            case 11:
                try {
                    SearchResponse res = (SearchResponse) data;

                    // The status is compared as text, so only "200", ignoring case, counts as
                    // success.
                    if (res.getStatus().equalsIgnoreCase("200")) {
                        endReached = false;
                        // A short page, e.g. 7 when pageSize is 10, marks the last page.
                        offset = offset + res.getData().size();
                        if (res.getData().size() < pageSize) {
                            endReached = true;
                        }
                        dishes.addAll(Utility.setBranchDishStatus(res.getData()));

                        // Drop dishes whose id is already listed
                        ArrayList<Dishes> dishList = dishes;
                        // Walks the whole list, keeping the first dish for each id and collecting
                        // every later one for removal.
                        ArrayList<String> id_arr = new ArrayList<String>();
                        ArrayList<Dishes> duplicate_ids = new ArrayList<Dishes>();
                        for (Dishes d: dishList) {
                            if (id_arr.contains(d.getId()) ) {
                                duplicate_ids.add(d);
                            } else {
                                id_arr.add(d.getId());
                            }
                        }
                        dishList.removeAll(duplicate_ids);

                        setSearchLoading(false);
                        errorLayout.setVisibility(View.GONE);

                        // A new adapter holding the whole accumulated list replaces the old one on
                        // every page, so dishAdapter always refers to the current adapter.
                        dishAdapter = new CartController();
                        dishAdapter.listener = this;
                        recyclerView.setAdapter(dishAdapter);
                        dishAdapter.setDishes(dishes);
                        // The paging spinner stays visible only while more pages may exist.
                        setLoadingVisible(!endReached);
                    } else {
                        // A non-200 reply shows the error layout only when nothing is listed;
                        // endReached is left as is, so paging set to true by a scroll request
                        // stays stopped.
                        if (dishes.size() == 0) {
                            setSearchLoading(false);
                            recyclerView.setAdapter(null);
                            errorLayout.setVisibility(View.VISIBLE);
                        }
                        setLoadingVisible(false);
                        break;
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                    setSearchLoading(false);
                }
                break;
        }
    }

    public void onRefresh() {

    }

    @Override
    public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy) {

        if (!endReached) {
            // diff is the distance from the last child's bottom to the visible bottom, e.g. a
            // child bottom of 3000 with height 1800 and scroll 1150 gives 50, which is compared
            // against 100 passed through Utility.getValueOfPixel.
            View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
            int diff = (view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));
            if (diff < Utility.getValueOfPixel(getActivity(), 100)) {
                // Set before the request so further scroll events do not send the same page twice;
                // a successful response, or an error code once results are listed, clears it.
                endReached = true;
                // The next page starts at offset with the current query and brand.
                searchLoader.searchDishes(Global.REST_ID, Global.getSelectedBranchId(), query, offset, pageSize,brand);
                setLoadingVisible(true);
            }
        }
    }
}
