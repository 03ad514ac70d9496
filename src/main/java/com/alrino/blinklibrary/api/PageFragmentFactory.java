/*
 * Shows the dishes of one menu sub-section, loaded 30 at a time through BlinkApi, and edits the
 * shared cart held in Global.CART_ITEM and Global.CART_ITEM_QUANTITY. Both are maps from dish id
 * to a map keyed by an option key. newInstance puts the section into the arguments, onCreate reads
 * it back, and onCreateView either shows dishes already on the section or starts the first
 * request. Scrolling near the bottom requests the next page, and onResult appends it to
 * section.getDish(), so the section itself holds the loaded list. The cart callbacks from the
 * adapter and the dialogs update the two global maps, report analytics and tell the adapter the
 * new counts.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.customs.CustomScrollView;
import com.alrino.blinklibrary.models.category.Restaurant;
import com.alrino.blinklibrary.models.order.AllSubSection;
import com.alrino.blinklibrary.models.order.DishOptions;
import com.alrino.blinklibrary.models.order.DishSubOptions;
import com.alrino.blinklibrary.models.order.Dishes;
import com.alrino.blinklibrary.models.order.SubSectionResponse;
import com.alrino.blinklibrary.utilities.Analytics;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.FbEvent;
import com.alrino.blinklibrary.utilities.FirebaseAnalytics;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class PageFragmentFactory extends Fragment
    implements CartController.CartListener, DishOptionsDialog.CartUpdateListener, CartAddHandler.CartAddListener, CustomScrollView.ScrollViewListener, BlinkApi.ResultListener {
  public RecyclerView recyclerView;
  public CartController adapter;
  public AllSubSection section;

  /**
   * Number of dishes already loaded. It is sent as the offset of the next page request.
   */
  public int dishOffset = 0;
  public TextView errorText;
  /**
   * Starts true so that scrolling requests nothing before the first page arrives. It is also left
   * true once the last page is reached.
   */
  public boolean loadingMore=true;
  public BlinkApi dishLoader;

  public AVLoadingIndicatorView progressLoading, progressCenter;

  public String filter=null;

  /**
   * Registered in onCreateView for "EVENT_UPDATE" and unregistered in onDestroy. Only an event
   * whose label is "notifyDataSetChanged", compared case-insensitively, redraws the list.
   */
  public BroadcastReceiver eventReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if(intent.getSerializableExtra("EVENT")!=null){
        KeyedParams event = (KeyedParams) intent.getSerializableExtra("EVENT");

        if(event!=null && !TextUtils.isEmpty(event.label)){
          if (event.label.equalsIgnoreCase("notifyDataSetChanged")) {
              adapter.notifyDataSetChanged();
          }
        }
      }
    }
  };

  public static PageFragmentFactory newInstance(Restaurant restaurant,
                                                int selectedBranchIndex, AllSubSection section, String filter){
    PageFragmentFactory fragment = new PageFragmentFactory();
    Bundle args = new Bundle();
    args.putSerializable("SUB_SECTION", section);
    args.putInt("BRANCH_INDEX", selectedBranchIndex);
    args.putString("FILTER", filter);
    // The restaurant is not put in the arguments but handed to Utility.setRestaurant.
    Utility.setRestaurant(restaurant);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    section = (AllSubSection) getArguments().getSerializable("SUB_SECTION");
    filter = getArguments().getString("FILTER", null);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    Analytics.viewScreen("Menu Section  " + section.getName());
    FbEvent.viewScreen("Menu Section  " + section.getName());

    View view= inflater.inflate(R.layout.fragment_order_swipe, container, false);

    LocalBroadcastManager.getInstance(getContext()).registerReceiver(eventReceiver,
            new IntentFilter("EVENT_UPDATE"));


    dishLoader = new BlinkApi();
    dishLoader.listener = this;
    CustomScrollView scrollView = (CustomScrollView) view.findViewById(R.id.scrollView);
    scrollView.setScrollViewListener(this);

    errorText = view.findViewById(R.id.text_error);
    this.progressLoading = view.findViewById(R.id.progress_loading);

    recyclerView = view.findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    recyclerView.setNestedScrollingEnabled(true);

    progressCenter = view.findViewById(R.id.progress_center);

    adapter = new CartController();
    adapter.listener = this;
    recyclerView.setAdapter(adapter);

    // Case one: an earlier load found nothing. onResult sets the dish list to null and marks the
    // end, so a recreated view goes straight to the error text.
    if(section.getDish()==null && section.isEnd()){
        setCenterProgressVisible(false);
        List<Dishes> dishes = new ArrayList<>();
        adapter.dishList.clear();
        adapter.dishList.addAll(dishes);
        adapter.notifyDataSetChanged();
        errorText.setVisibility(View.VISIBLE);
    }

    else if((section.getDish()!=null && section.getDish().size()>0 )|| section.isEnd()){
        setCenterProgressVisible(false);
        adapter.setDishes(section.getDish());
    }
    else{
        // Case three: nothing is loaded yet. The list must be non-null before the request, because
        // onResult appends with section.getDish().addAll.
        section.setDish(new ArrayList<Dishes>());
        dishLoader.sortSubSections(Global.REST_ID, Global.getSelectedBranchId(),
                section.getId(), dishOffset, 30, filter);
        setCenterProgressVisible(true);
    }
    return view;
  }

  /**
   * Showing sets VISIBLE before show(); hiding calls only hide().
   */
  public final void setCenterProgressVisible(boolean visible){
    if(visible){
      this.progressCenter.setVisibility(View.VISIBLE);
      this.progressCenter.show();
    }else{
      this.progressCenter.hide();
    }
  }

  @Override
  public void onDestroy() {
    LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(eventReceiver);
    super.onDestroy();
  }

  public void onCancel() {

  }

  @Override
  public void openDishDetail(int index) {

    // The detail fragment is added on top of R.id.frameLayout rather than replacing it. Because it
    // is on the back stack, Back returns to this list. index is a position in section.getDish().
    getActivity().getSupportFragmentManager().beginTransaction()
            .addToBackStack("MenuFragment")
            .add(R.id.frameLayout, DishDetailFragment.newInstance(section.getDish().get(index), false)).commit();

  }

  public final void setLoadingProgressVisible(boolean visible){
    // Results can arrive after the fragment is detached, and then the view is left alone.
    if(getActivity()==null){
      return;
    }
    if(visible){
      progressLoading.setVisibility(View.VISIBLE);
    }else {
      progressLoading.setVisibility(View.GONE);
    }
  }

  @Override
  public void updateCartQuantity(int position, String qty) {
      Dishes dish = section.getDish().get(position);
      dish = Utility.parseDish(dish);
    // qty is a string count. Any other non-numeric value makes Integer.parseInt throw.
    if(qty.equalsIgnoreCase("0")){
      // Zero removes the dish from both global maps, but only when both contain it.
      if(Global.CART_ITEM_QUANTITY.containsKey(dish.getId()) && Global.CART_ITEM.containsKey(dish.getId())) {
        Global.CART_ITEM_QUANTITY.remove(dish.getId());
        Global.CART_ITEM.remove(dish.getId());
        Toast.makeText(getContext(), R.string.item_removed_from_cart, Toast.LENGTH_SHORT).show();
      }
    }else {
      // A dish without options has a single cart entry under the key "Simple". The entry is
      // rebuilt with the new count and an empty option list, and a toast appears when the old
      // count was larger.
      if(dish.getDish_options().size()==0) {
        if(Global.CART_ITEM_QUANTITY.containsKey(dish.getId()) &&
                Global.CART_ITEM_QUANTITY.get(dish.getId()).containsKey("Simple")&&
                Global.CART_ITEM_QUANTITY.get(dish.getId()).get("Simple") > Integer.parseInt(qty)){
          Toast.makeText(getContext(), R.string.item_removed_from_cart, Toast.LENGTH_SHORT).show();
        }

        LinkedHashMap<String, Dishes> dishMap = new LinkedHashMap<>();
        LinkedHashMap<String, Integer> itemCountMap = new LinkedHashMap<>();

        ArrayList<DishOptions> values = new ArrayList<>();
        DishOptions options = new DishOptions();
        ArrayList<DishSubOptions> subOptions = new ArrayList<>();
        options.setDish_sub_options(subOptions);
        dish.setDish_options(values);

        dishMap.put("Simple", dish);
        itemCountMap.put("Simple", Integer.parseInt(qty));

        Global.CART_ITEM.put(dish.getId(), dishMap);
        Global.CART_ITEM_QUANTITY.put(dish.getId(), itemCountMap);
      }else{
        //update cart badge
        Iterator itr = Global.CART_ITEM_QUANTITY.get(dish.getId()).keySet().iterator();
        while (itr.hasNext()) {
          String key = (String) itr.next();
          int value = Global.CART_ITEM_QUANTITY.get(dish.getId()).get(key);
          if (Integer.parseInt(qty) < value) {
            Global.CART_ITEM_QUANTITY.get(dish.getId()).put(key, value - 1);
            Toast.makeText(getContext(), R.string.item_removed_from_cart, Toast.LENGTH_SHORT).show();
          }
        }
      }
    }
    Utility.updateCartItems();
  }

  @Override
  public void addDishToCart(int position) {
    Dishes dish = section.getDish().get(position);
    dish = Utility.parseDish(dish);

    // The cart may hold only one delivery type. A non-empty cart combined with a dish whose type
    // differs from Global.ITEM_TYPE, compared case-insensitively, is refused with an alert.
    if(Global.CART_ITEM_QUANTITY.size()>0 && !dish.getSpecial_delivery_type().equalsIgnoreCase(Global.ITEM_TYPE)){
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder(getContext());
        builder.title = "Alert";
        builder.message = "You cannot add take-away and delivery items together in cart. Please add either all take-away items or delivery items to proceed.";
        builder.positiveText = "Ok";
        builder.positiveListener = null;
        builder.show();

        return;
    }
    // Recorded before either path, so later additions are compared against this dish's type.
    Global.ITEM_TYPE = dish.getSpecial_delivery_type();
    // A dish with no options is counted here and the adapter does the cart change; a dish with
    // options goes through the options dialog, which calls addToCart.
    if(dish.getDish_options().size() == 0){
      Analytics.addItem(dish, 1);
      FbEvent.addItem(dish, 1);
      FirebaseAnalytics.addItem(dish, 1);
      adapter.onItemAdded(-1);
    }else {
      DishOptionsDialog optionsDialog = new DishOptionsDialog(getActivity(), dish);
      optionsDialog.listener = this;
      optionsDialog.show();
    }

    Utility.updateCartItems();
  }

  @Override
  public void addToCart(boolean isCancel, Dishes dish, int quantity) {
    if(isCancel){
      return;
    }
    // The cart key starts with the dish id and a dash. For each option it appends option id, ":",
    // sub-option id, "#", quantity and ",". Dish 7 with option 3, sub-option 9 and quantity 1
    // first builds "7-3:9#1,". sliceString then trims the end after each option and once more at
    // the end.
    String keyOptions = dish.getId()+"-";
    int count = 0;

    for (DishOptions option : dish.getDish_options()) {
      for (DishSubOptions subOptions : option.getDish_sub_options()) {
        keyOptions = TextUtils.concat(keyOptions, option.getId(),":",subOptions.getId(),"#",
                String.valueOf(subOptions.getQuantity()), ",").toString();
      }
      keyOptions = TextUtils.concat(StringUtils2.sliceString(keyOptions,1, 0),"|").toString();
    }
    keyOptions = StringUtils2.sliceString(keyOptions, 1, 0);
    // A dish already in the cart gets the quantity added to a matching option key, or the key is
    // added as a new entry. This relies on CART_ITEM holding an entry for every dish id in
    // CART_ITEM_QUANTITY, and this class adds and removes the two together.
    if(Global.CART_ITEM_QUANTITY.containsKey(dish.getId())) {
      if(Global.CART_ITEM_QUANTITY.get(dish.getId()).containsKey(keyOptions)){
        Global.CART_ITEM_QUANTITY.get(dish.getId()).put(keyOptions,
                Global.CART_ITEM_QUANTITY.get(dish.getId()).get(keyOptions) + quantity);
      }else{
        Global.CART_ITEM.get(dish.getId()).put(keyOptions, dish);
        Global.CART_ITEM_QUANTITY.get(dish.getId()).put(keyOptions, quantity);
      }
      // The adapter receives the dish's total over all option keys, not just the amount added now.
      Iterator itr = Global.CART_ITEM_QUANTITY.get(dish.getId()).keySet().iterator();
      while (itr.hasNext()) {
        String key = (String) itr.next();
        int value = Global.CART_ITEM_QUANTITY.get(dish.getId()).get(key);
        count = count + value;
      }
      adapter.onItemAdded(count);
    }else {
      LinkedHashMap<String, Integer> itemCountMap = new LinkedHashMap<>();
      LinkedHashMap<String, Dishes> dishMap = new LinkedHashMap<>();
      dishMap.put(keyOptions, dish);
      itemCountMap.put(keyOptions, quantity);
      Global.CART_ITEM.put(dish.getId(), dishMap);
      Global.CART_ITEM_QUANTITY.put(dish.getId(), itemCountMap);
      adapter.onItemAdded(quantity);
    }

    Analytics.addItem(dish, quantity);
    FbEvent.addItem(dish, quantity);
    FirebaseAnalytics.addItem(dish, quantity);
  }

  @Override
  public void showOptionsDialog(Dishes dish) {
    // Opens the per-option cart editor for the dish, with this fragment as its listener.
    CartAddHandler addHandler = new CartAddHandler(getActivity(), dish);
    addHandler.listener = this;
    addHandler.show();
  }

  @Override
  public void onCartChanged(Dishes dish, LinkedHashMap<String, Integer> quantities) {
    int count = 0;
    // count sums the old counts of the keys passed in, each read before it is overwritten. Every
    // key in quantities must already exist for the dish, or unboxing a missing count throws.
    for (String key : quantities.keySet()){
      count = count + Global.CART_ITEM_QUANTITY.get(dish.getId()).get(key);
      if(quantities.get(key)==0){
        Global.CART_ITEM_QUANTITY.get(dish.getId()).remove(key);
        Global.CART_ITEM.get(dish.getId()).remove(key);
      }else {
        Global.CART_ITEM_QUANTITY.get(dish.getId()).put(key, quantities.get(key));
      }
    }
    int quantity=0;
    // quantity is the total left over all of the dish's keys. When no key remains, the dish is
    // dropped from both maps. With old {A:2, B:1} and new {A:0, B:1}, count is 3, quantity is 1
    // and diff is 2.
    if(Global.CART_ITEM_QUANTITY.get(dish.getId()).size()> 0) {

      Iterator itr = Global.CART_ITEM_QUANTITY.get(dish.getId()).keySet().iterator();
      while (itr.hasNext()) {
        String key = (String) itr.next();
        int value = Global.CART_ITEM_QUANTITY.get(dish.getId()).get(key);
        quantity = quantity + value;
      }
    }else{
      Global.CART_ITEM_QUANTITY.remove(dish.getId());
      Global.CART_ITEM.remove(dish.getId());
    }

    if(count>quantity){
      Toast.makeText(getContext(), R.string.item_removed_from_cart, Toast.LENGTH_SHORT).show();
    }
    int diff = count - quantity;
    Analytics.removeItem(dish, diff);
    FirebaseAnalytics.removeItem(dish, diff);
    // The adapter receives the remaining total for the dish.
    adapter.onItemRemoved(quantity);


  }

  @Override
  public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldX, int oldY) {
    if(!loadingMore){
      // The distance in pixels between the bottom of the scroll content and the bottom of the
      // visible area.
      int diff = (scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom() - (scrollView.getHeight() + scrollView
              .getScrollY()));
      if(diff < Utility.getValueOfPixel(getActivity(), 100)){
         // Set before the request so that further scroll events do not send duplicate requests
         // while this one is pending.
         loadingMore = true;
         // The offset is taken from the number of dishes actually loaded.
         dishOffset = section.getDish().size();

         dishLoader.sortSubSections(Global.REST_ID, Global.getSelectedBranchId(),
                 section.getId(), dishOffset, 30, filter);

         setLoadingProgressVisible(true);
      }
    }
  }

  @Override
  public void onResult(int tag, Object value) {
    if(getActivity()==null){
      return;
    }

    // Tag 20 is a page of sub-section dishes, and tag 0 carries an error message string.
    switch (tag){
      // sub section dishes loaded
      case 20:
        try{
                SubSectionResponse response = (SubSectionResponse) value;
                if(response.getStatus().equalsIgnoreCase("200")){
                  loadingMore = false;
                  dishOffset = dishOffset+ response.getData().size();
                  // A page shorter than the page size of 30 is the last one. For example, 12
                  // dishes keep loadingMore true and mark the section ended, so scrolling requests
                  // no more.
                  if(response.getData().size()<30){
                    loadingMore=true;
                    section.setEnd(true);
                  }
                  List<Dishes> dishes = Utility.setBranchDishStatus(response.getData());
                  section.getDish().addAll(dishes);
                  setCenterProgressVisible(false);
                  errorText.setVisibility(View.GONE);
                  adapter.setDishes(section.getDish());
                  // After a full page loadingMore is false, so the bottom indicator is shown.
                  // After the last page it is hidden.
                  setLoadingProgressVisible(!loadingMore);
                }else{
                    // A non-200 status ends the section. If nothing was ever loaded, the list is
                    // set to null so that onCreateView shows the error text on recreation.
                    section.setEnd(true);
                    if(section.getDish().size()==0){
                      section.setDish(null);
                      setCenterProgressVisible(false);
                      recyclerView.setAdapter(null);
                      errorText.setVisibility(View.VISIBLE);
                    }
                    setLoadingProgressVisible(false);
                }
      } catch (Exception e) {
          errorText.setText("GONE");
          Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
      }
            break;
      // error message
      case 0:
        try {
          errorText.setVisibility(View.GONE);
          // After an error, scrolling may retry unless the section has already ended.
          loadingMore = section.isEnd();
          setCenterProgressVisible(false);
          setLoadingProgressVisible(false);
          String error = (String) value;
          Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
          errorText.setText("GONE");
          Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
        }
        break;
    }
  }
}
