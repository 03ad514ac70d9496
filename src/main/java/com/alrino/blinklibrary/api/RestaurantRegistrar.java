/*
 * The home screen fragment loads the current restaurant, its menu categories, featured dishes,
 * promotional banners and the user's favourites, and shows them with a cart summary bar and
 * optional instant/global delivery tabs. onCreateView must run first, because it builds the
 * BlinkApi presenter, both adapters and every view reference that the other methods use. Results
 * from BlinkApi come back through onResult, keyed by an integer tag. That method filters menu data
 * by order mode, weekday and opening hours, stores it in Global, and then calls refreshMenuViews
 * to redraw. Most state (restaurant, menu, trending dishes, cart maps, order mode, session) lives
 * in static Global fields shared with other screens. A local "EVENT_UPDATE" broadcast lets those
 * screens ask this one to show or hide the cart bar, reload the menu, or reset after a location
 * change.
 */
package com.alrino.blinklibrary.api;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.rd.PageIndicatorView;
import com.alrino.blinklibrary.MyApplication;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.activities.LoginActivity;
import com.alrino.blinklibrary.models.FavouriteDishResponse;
import com.alrino.blinklibrary.models.RestaurantGeofenceResponse;
import com.alrino.blinklibrary.models.SplashOfferResponse;
import com.alrino.blinklibrary.models.TrendingResponse;
import com.alrino.blinklibrary.models.category.RestaurantBranchTimings;
import com.alrino.blinklibrary.models.category.RestaurantBranches;
import com.alrino.blinklibrary.models.category.RestaurantResponse;
import com.alrino.blinklibrary.models.order.AllSection;
import com.alrino.blinklibrary.models.order.DishOptions;
import com.alrino.blinklibrary.models.order.DishSubOptions;
import com.alrino.blinklibrary.models.order.Dishes;
import com.alrino.blinklibrary.models.order.MenuResponse;
import com.alrino.blinklibrary.models.order.OrderData;
import com.alrino.blinklibrary.models.order.OrderResponse;
import com.alrino.blinklibrary.utilities.Analytics;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.FbEvent;
import com.alrino.blinklibrary.utilities.FirebaseAnalytics;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.GooglePayUtil;
import com.alrino.blinklibrary.utilities.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * The fragment acts as the listener for its adapters, dialogs, the cart screen and the presenter,
 * so every callback from those components lands in this class and works on the same fields.
 */
public class RestaurantRegistrar extends Fragment implements CategoryAdapter.CategoryListener, HomeHost.HomeListener, BlinkApi.ResultListener, View.OnClickListener, CartFragment.CartPaymentCallback, CartAddHandler.CartChangeListener, DishOptionsDialog.OptionsListener {

    /**
     * The branch index used everywhere a single branch is needed: the restaurant's branch list,
     * the geofence lookup, and the timing checks. The first entry is always taken.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * This map is replaced as a whole by populateRestaurant. Until that first runs it is empty, so
     * a "BRANCH_ID" lookup returns null. The same map is handed to the cart, search and
     * menu-section screens as their "DETAIL" or constructor argument.
     */
    public HashMap<String, String> restaurantDetails = new LinkedHashMap<>();
    public CategoryAdapter categoryAdapter;
    public HomeHost trendingAdapter;
    public BlinkApi presenter;
    public KProgressHUD progressHud;
    /**
     * onResult replaces this list with the splash-offer response. setupBanners then narrows it in
     * place to the banners for the current language.
     */
    public ArrayList<SplashOfferResponse.BannerData> banners = new ArrayList<>();

    public RecyclerView categoryRecycler;
    public RecyclerView trendingRecycler;
    public TextView titleText;
    public TextView headingText;
    public RelativeLayout bannerLayout;
    public LinearLayout disclaimerLayout;
    public LinearLayout deliveryLabelLayout;
    public TextView disclaimerText;
    public TextView deliveryLabelText;
    public RelativeLayout cartLayout;
    public TextView cartCountText;
    public TextView amountText;
    public LoopingViewPager bannerPager;
    public PageIndicatorView pageIndicator;
    public LinearLayout refreshLayout;
    public TextView errorText;
    public TabLayout deliveryTabs;

    /**
     * Registered in onCreateView for the "EVENT_UPDATE" action and unregistered in onDestroy. The
     * "EVENT" extra is a KeyedParams whose values map may carry several keys in one broadcast.
     * Each key is handled in turn: cart visibility, area, menu reload, then location reset.
     */
    public BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getSerializableExtra("EVENT") != null) {
                KeyedParams params = (KeyedParams) intent.getSerializableExtra("EVENT");
                if (params != null && params.values.size() > 0) {
                    // Both keys must be present. Quantity is later parsed with Integer.parseInt in
                    // showCartBar, so it has to be a whole number such as "3".
                    if (params.values.containsKey("Visibility") && params.values.containsKey("Quantity")) {
                        if (params.values.get("Visibility").equalsIgnoreCase("VISIBLE")) {
                            showCartBar(cartLayout, params.values.get("Quantity"));
                        }
                        else {
                            // "GONE_SUDDEN" removes the bar at once. hideView still runs so the
                            // bar ends translated down and transparent, ready for the next
                            // fade-in. Any value other than "VISIBLE" takes this hiding path.
                            if (params.values.get("Visibility").equalsIgnoreCase("GONE_SUDDEN")) {
                                cartLayout.setVisibility(View.GONE);
                            }
                            hideView(cartLayout);
                        }
                        // The trending list is redrawn from Global after every cart visibility
                        // change, whether the bar is shown or hidden.
                        trendingAdapter.setTrendingDishes(Global.getTrendingDish());
                    }
                    if (params.values.containsKey("UpdateArea")) {
                        // This repeats the title logic from onCreateView. ORDER_MODE "0" takes the
                        // area from the geofence at index 0. Other modes use the first branch of
                        // the selected location, with the pick-up heading for "2" and the dine-in
                        // heading for any other value.
                        if (Global.getSelectedLocation() != null) {
                            //Update UI as per current location
                            if (Global.ORDER_MODE.equalsIgnoreCase("0")) { //Delivery
                                headingText.setText(R.string.deliver_to);
                                String area = Utility.getCurrentLanguageValue(((RestaurantGeofenceResponse.Geofence) GeofenceLookup.getGeofence(DEFAULT_INDEX)).getArea_name());
                                titleText.setText(area);
                            }
                            else {
                                String areaName = Global.getSelectedLocation().getRestaurant_branches().get(0).getArea_name();
                                titleText.setText(Utility.getCurrentLanguageValue(areaName));
                                if (Global.ORDER_MODE.equalsIgnoreCase("2")) {
                                    headingText.setText(R.string.pick_up_from);
                                }
                                else {
                                    headingText.setText(R.string.dine_in_at);
                                }
                            }
                            // Selecting tab 0 runs the OnTabSelectedListener set up in
                            // populateRestaurant. If that resolves to a different branch id, it
                            // calls resetRestaurantState and reloads everything.
                            if (deliveryTabs != null && deliveryTabs.getTabCount() > 0 && deliveryTabs.getTabAt(0) != null) {
                                deliveryTabs.getTabAt(0).select();
                            }
                        }
                        else if (Global.getSelectedGlobal() != null) {
                            if (deliveryTabs != null && deliveryTabs.getTabCount() > 0 && deliveryTabs.getTabAt(1) != null) {
                                deliveryTabs.getTabAt(1).select();
                            }
                            titleText.setText(Utility.getCurrentLanguageValue(Global.getSelectedGlobal().getArea_name()));
                        }
                    }

                    // Nothing is done once the fragment is detached. Favourites reload only for a
                    // logged-in session. Banners, menu sections and home features are fetched
                    // again using Global.getRestaurant() and restaurantDetails' "BRANCH_ID", so a
                    // restaurant must already be set.
                    if (params.values.containsKey("UpdateMenu")) {
                        if (getContext() != null) {
                            if (!TextUtils.isEmpty(Global.SESSION)) {
                                presenter.loadFavourites(Global.REST_ID, Global.getSelectedBranchId());
                            }
                            requestLocationData();

                            String restaurantId = Global.getRestaurant().getId();
                            String branchId = restaurantDetails.get("BRANCH_ID");
                            // The inner getMenuSection call with an empty header is never
                            // enqueued. Only its request() is read to build the authentication
                            // value for the real call.
                            ApiService service = ApiClient.getService();
                            service.getMenuSection(Utility.getAuthentication(service.getMenuSection("", restaurantId, branchId).request()), restaurantId, branchId)
                                    .enqueue(new MenuSectionsCallback(presenter));

                            String restaurantId1 = Global.getRestaurant().getId();
                            String branchId1 = restaurantDetails.get("BRANCH_ID");
                            ApiService service1 = ApiClient.getService();
                            // The same pattern fetches home features. Its callback is given the
                            // presenter, and the trending results are handled in onResult.
                            service1.getHomeFeatures(Utility.getAuthentication(service1.getHomeFeatures("", restaurantId1, branchId1).request()), restaurantId1, branchId1)
                                    .enqueue(new HomeFeatureCallback(presenter));
                        }
                    }

                    // A location change throws away the restaurant, menu, trending dishes and
                    // cart, then reloads from scratch.
                    if (params.values.containsKey("LOCATION")) {
                        resetRestaurantState();
                    }
                }
            }
        }
    };

    /**
     * The dialog can only be closed with its OK button, because cancelable is false. It is used
     * for the closed-restaurant notices in populateRestaurant.
     */
    public final void showAlert (String title, String message) {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder(getContext());
        builder.title = title;
        builder.message = message;
        builder.cancelable = false;
        builder.setPositiveButton(R.string.ok_caps, null).show();
    }

    /**
     * Returns a new list of the sections that are open now on the given weekday and allowed for
     * the current ORDER_MODE. The input list is not changed. A forDay of -1 means today, read from
     * the calendar below.
     */
    public final ArrayList<AllSection> filterAvailableSections (ArrayList<AllSection> all_section, int forDay) {
        ArrayList<AllSection> items = new ArrayList<>();

        Calendar calendar = Calendar.getInstance(Locale.US);
        // Every time comparison below uses this calendar's time as the current moment.
        calendar.setTime(MyApplication.b.getTime());

        int day = forDay;
        // Calendar.DAY_OF_WEEK runs from 1 (SUNDAY) to 7 (SATURDAY). A day outside those values
        // matches no case, leaves data at "0", and so drops every section.
        if (day == -1) day = calendar.get(Calendar.DAY_OF_WEEK);

        for (AllSection section : all_section) {
            String data = "0";
            switch (day) {
                case Calendar.MONDAY:
                    data = section.getMon();
                    break;
                case Calendar.TUESDAY:
                    data = section.getTues();
                    break;
                case Calendar.WEDNESDAY:
                    data = section.getWed();
                    break;
                case Calendar.THURSDAY:
                    data = section.getThurs();
                    break;
                case Calendar.FRIDAY:
                    data = section.getFri();
                    break;
                case Calendar.SATURDAY:
                    data = section.getSat();
                    break;
                case Calendar.SUNDAY:
                    data = section.getSun();
                    break;
            }

            // Only the string "1" in the weekday flag makes a section a candidate. Any other value
            // skips it without a time check.
            if (data.equalsIgnoreCase("1")) {
                Date currentTime = calendar.getTime();
                // The date prefix lets times like "10:00 PM" parse into full Dates on today's
                // date. The pattern is 12-hour with an AM/PM marker, and Locale.US keeps "AM"/"PM"
                // parsing independent of the device language.
                String parseDate = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(currentTime);

                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd hh:mm a", Locale.US);
                try {
                    Date timeFrom = format.parse(parseDate + " " + section.getAvailable_from());
                    Date timeTill = format.parse(parseDate + " " + section.getAvailable_till());

                    // An overnight window, such as opening "10:00 PM" and closing "02:00 AM",
                    // parses with the opening after the closing. The closing is therefore moved to
                    // 02:00 AM on the next day.
                    if (timeFrom.after(timeTill)) {
                        //Opening time is greater than closing
                        Calendar calendarNew = Calendar.getInstance(Locale.US);

                        //set current day end time for opening...
                        calendarNew.setTime(timeTill);
                        calendarNew.add(Calendar.DATE, 1);
                        timeTill = calendarNew.getTime();

                        // At 11:00 PM the second test fails (11 PM is not before today's 2 AM), so
                        // the window stays 10 PM today to 2 AM tomorrow and 11 PM falls inside it.
                        // At 1:00 AM both tests pass, and the window is rebuilt around the
                        // previous evening.
                        if (currentTime.before(timeTill) && currentTime.before(format.parse(parseDate + " " + section.getAvailable_till()))) {
                            //current time is smaller than closing time
                            if (day == -1) {
                                //Check for previous date
                                int dayNew = day - 1;
                                if (dayNew < 0) dayNew = 7;

                                return filterAvailableSections(all_section, dayNew);
                            }
                            else {
                                // The closing time goes back to today's 02:00 AM and the opening
                                // moves to yesterday's 10:00 PM. A 1:00 AM current time then lies
                                // inside the window.
                                timeTill = format.parse(parseDate + " " + section.getAvailable_till());

                                //set opening for previous day time...
                                Calendar calendar1 = Calendar.getInstance(Locale.US);
                                calendar1.setTime(timeFrom);
                                calendar1.add(Calendar.DATE, -1);
                                timeFrom = calendar1.getTime();
                            }
                        }
                    }

                    // Formatting and re-parsing drops seconds and milliseconds. With strict
                    // after/before, a section opening at 10:00 AM is excluded for the whole 10:00
                    // minute and included from 10:01, and a section closing at 10:00 PM is
                    // excluded from 10:00 PM on.
                    parseDate = format.format(currentTime);
                    Date timeCurrent = format.parse(parseDate);

                    if (timeCurrent.after(timeFrom) && timeCurrent.before(timeTill)) {
                        items.add(section);
                    }
                } catch (ParseException e) {
                    // A time string that doesn't match "hh:mm a" only prints the stack trace. That
                    // section is left out of the result.
                    e.printStackTrace();
                }
            }
        }

        //Filter by Delivery type
        ArrayList<AllSection> toRemove = new ArrayList<>();
        for (AllSection section : items) {
            if (
                    !section.getDelivery_type().equalsIgnoreCase("1")
                            &&
                            ( (!section.getDelivery_type().equalsIgnoreCase("0") && Global.ORDER_MODE.equalsIgnoreCase("0"))
                                    || (!section.getDelivery_type().equalsIgnoreCase("2") && Global.ORDER_MODE.equalsIgnoreCase("2"))
                                    || (!section.getDelivery_type().equalsIgnoreCase("4") && Global.ORDER_MODE.equalsIgnoreCase("4")) )
            ) {
                toRemove.add(section);
            }
        }
        // Removal happens after the loop, because removing from items while iterating over it
        // would throw ConcurrentModificationException.
        items.removeAll(toRemove);

        return items;
    }

    /**
     * The location name is sent in the default language, or as an empty string when no location is
     * selected. The SplashOfferResponse comes back to onResult and feeds setupBanners.
     */
    public final void requestLocationData () {
        String location = Global.getSelectedLocation() != null?
                Utility.getDefaultLanguageValue(Global.getSelectedLocation().getName()) : "";
        presenter.loadSplashOffer(location, Global.REST_ID, Global.getSelectedBranchId());
    }

    /**
     * The call is ignored once the fragment is detached. Otherwise it clears the restaurant, the
     * branch cache, the menu, the trending dishes and the stored cart items, empties both adapters
     * and hides the content before reloading.
     */
    public final void resetRestaurantState () {
        if (getContext() == null) return;

        cartLayout.setVisibility(View.GONE);
        disclaimerLayout.setVisibility(View.GONE);
        hideView(cartLayout);
        Global.setRestaurant(null);
        Global.BRANCH_RESPONSE = new LinkedHashMap<>();
        Global.setMenu(new ArrayList<MenuResponse.Data>());
        Global.setTrendingDish(new ArrayList<TrendingResponse.Data>());
        Utility.removeCartItems(getContext());
        categoryAdapter.items.clear();
        categoryAdapter.items.addAll(new ArrayList<>());
        categoryAdapter.notifyDataSetChanged();
        trendingAdapter.items.clear();
        trendingAdapter.items.addAll(new ArrayList<>());
        trendingAdapter.notifyDataSetChanged();
        categoryRecycler.setVisibility(View.GONE);
        bannerLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);

        // Banners are requested first, then the restaurant. When the restaurant arrives, onResult
        // calls populateRestaurant, and that refetches the menu and features because Global's
        // lists were just emptied. The progress HUD stays up until refreshMenuViews or an error
        // dismisses it.
        requestLocationData();
        presenter.loadRestaurants(Global.REST_ID, Global.getSelectedBranchId());
        progressHud.show();
    }

    /**
     * The method filters banners by language, rebuilds the looping pager and its indicator, and
     * wires page-change and click listeners to the filtered list.
     */
    public final void setupBanners () {
        ArrayList<SplashOfferResponse.BannerData> data = new ArrayList<>();

        // With no banners it returns before touching the layout, so bannerLayout keeps whatever
        // visibility it already had.
        if (banners.size() <= 0) return;

        for (SplashOfferResponse.BannerData bannerData : banners) {
            // A banner with an empty language field shows in every language. Otherwise its
            // language string must contain the current language's name as a substring.
            if (!TextUtils.isEmpty(bannerData.getLanguage()) &&
                    !bannerData.getLanguage().contains(Constant.languageList.get(Utility.getLanguageIndex()).getName())) {
                continue;
            }
            data.add(bannerData);
        }

        // The field is narrowed to the filtered list. Later calls, such as the one in every
        // refreshMenuViews, filter the same banners again with the same result.
        banners.clear();
        banners.addAll(data);

        BannerPagerAdapter adapter = new BannerPagerAdapter(getContext(), data);
        bannerPager.setAdapter(adapter);
        // The indicator count is read from the pager after the adapter is attached, so it matches
        // the pages the looping pager reports.
        pageIndicator.setCount(bannerPager.getIndicatorCount());
        bannerPager.setIndicatorPageChangeListener(new BannerPageChangeListener(this));
        adapter.clickListener = new BannerClickListener(this, data);

        bannerLayout.setVisibility(View.VISIBLE);
        // The dot indicator is only made visible when there is more than one banner to swipe
        // between.
        if (data.size() > 1) pageIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * Global.getRestaurant() must be non-null with at least one branch, because index 0 of its
     * branches is read without checks. The method fills restaurantDetails, then drives menu,
     * trending, tabs and the closed-hours notice.
     */
    public final void populateRestaurant () {
        restaurantDetails = Utility.getRestaurantDetailMap(Global.getRestaurant(), DEFAULT_INDEX);
        // Rebuilding the map resets the payment choice to Constant.NOT_SELECTED and "CARD_CHECK"
        // to "0" on every call, including refreshes.
        restaurantDetails.put("PAY_TYPE", String.valueOf(Constant.NOT_SELECTED));
        restaurantDetails.put("CARD_CHECK", "0");

        RestaurantBranches branches = Global.getRestaurant().getRestaurant_branches().get(DEFAULT_INDEX);
        restaurantDetails.put("LAT", branches.getLat());
        restaurantDetails.put("LNG", branches.getLng());
        restaurantDetails.put("BRANCH_ID", branches.getId());
        restaurantDetails.put("RESTAURANT_ID", Global.getRestaurant().getId());
        restaurantDetails.put("BRANCH_INDEX", String.valueOf(DEFAULT_INDEX));


        // The disclaimer row is shown only when the first branch has a non-empty disclaimer,
        // translated to the current language.
        if (TextUtils.isEmpty(Global.getRestaurant().getRestaurant_branches().get(DEFAULT_INDEX).getDisclaimer())) {
            disclaimerLayout.setVisibility(View.GONE);
        }
        else {
            disclaimerLayout.setVisibility(View.VISIBLE);
            disclaimerText.setText(Utility.getCurrentLanguageValue(Global.getRestaurant().getRestaurant_branches().get(DEFAULT_INDEX).getDisclaimer()));
        }

        // A non-empty Global menu is reused and redrawn straight away. Otherwise menu sections are
        // fetched for the restaurant and branch, and the MenuResponse is handled in onResult.
        if (Global.getMenu().size() > 0) {
            refreshMenuViews();
        }
        else {
            String restaurantId = Global.getRestaurant().getId();
            String branchId = restaurantDetails.get("BRANCH_ID");
            //Authentication is derived from the same request built without it
            ApiService service = ApiClient.getService();
            service.getMenuSection(Utility.getAuthentication(service.getMenuSection("", restaurantId, branchId).request()), restaurantId, branchId)
                    .enqueue(new MenuSectionsCallback(presenter));
        }

        // Trending data follows the same rule. When both the menu and trending are cached,
        // refreshMenuViews runs twice in this call.
        if (Global.getTrendingDish().size() > 0) {
            refreshMenuViews();
        }
        else {
            String restaurantId = Global.getRestaurant().getId();
            String branchId = restaurantDetails.get("BRANCH_ID");
            ApiService service = ApiClient.getService();
            service.getHomeFeatures(Utility.getAuthentication(service.getHomeFeatures("", restaurantId, branchId).request()), restaurantId, branchId)
                    .enqueue(new HomeFeatureCallback(presenter));
        }

        //Check for delivery label
        if (getResources().getBoolean(R.bool.showDeliveryLabel)) {
            // The label uses the global delivery label when a global area is selected, and the
            // instant label otherwise. The delivery string is appended after a space.
            String label = (Global.getSelectedGlobal() != null?
                    Global.getRestaurant().getGlobal_delivery_label() : Global.getRestaurant().getInstant_delivery_label()) + " " + getString(R.string.delivery);
            deliveryLabelText.setText(label);
            deliveryLabelLayout.setVisibility(View.VISIBLE);
        }

        //Check for Global
        if (Global.getRestaurant().getGlobal_branch_id() != null && getResources().getBoolean(R.bool.showGlobal)) {
            //Global is available
            if (deliveryTabs.getTabCount() <= 0) {
                //Set Up tabs
                LinearLayout tabStrip = (LinearLayout) deliveryTabs.getChildAt(0);
                // A 1-pixel light grey drawable, sized with Utility.getValueOfPixel, is used as
                // the divider between the two tab views.
                tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(0xFFE9E9E9); // hex color 0xAARRGGBB
                drawable.setSize(Utility.getValueOfPixel(getContext(), 1), Utility.getValueOfPixel(getContext(), 1));
                tabStrip.setDividerDrawable(drawable);

                //set labels and add
                String instantLabel = (!TextUtils.isEmpty(Global.getRestaurant().getInstant_delivery_label()) ?
                        Utility.getCurrentLanguageValue(Global.getRestaurant().getInstant_delivery_label()) :
                        getString(R.string.instant));
                String globalLabel = (!TextUtils.isEmpty(Global.getRestaurant().getGlobal_delivery_label()) ?
                        Utility.getCurrentLanguageValue(Global.getRestaurant().getGlobal_delivery_label()) :
                        getString(R.string.global));
                deliveryTabs.addTab(deliveryTabs.newTab().setText(instantLabel));
                deliveryTabs.addTab(deliveryTabs.newTab().setText(globalLabel));

                // Tab 0 means instant delivery from the local branch, and tab 1 means global
                // delivery. Changing tabs changes Global's selected branch and reloads through
                // resetRestaurantState.
                deliveryTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        if (deliveryTabs.getSelectedTabPosition() == 1) {
                            //Switch to Global
                            int branchId = Global.getSelectedGlobal() != null?
                                    Integer.parseInt(Global.getSelectedGlobal().getRest_brId()) :
                                    Global.getRestaurant() != null? Integer.parseInt(Global.getRestaurant().getGlobal_branch_id()) : 0;


                            if (branchId > 0 && branchId != Global.getSelectedBranchId()) {
                                Global.setSelectedBranchId(branchId);
                                resetRestaurantState();
                            }
                        }
                        else {
                            //Switch to instant
                            if (Global.getSelectedLocation() != null) {
                                // The instant tab acts only when a location is selected. Mode "0"
                                // takes the branch from the geofence at index 0, and other modes
                                // take the first branch of the selected location. A reset happens
                                // only if that id differs from the current one.
                                int branchId = Global.ORDER_MODE.equalsIgnoreCase("0") ?
                                        Integer.parseInt(((RestaurantGeofenceResponse.Geofence) GeofenceLookup.getGeofence(DEFAULT_INDEX)).getRest_brId()) :
                                        Integer.parseInt(Global.getSelectedLocation().getRestaurant_branches().get(0).getId());

                                if (branchId != Global.getSelectedBranchId()) {
                                    Global.setSelectedBranchId(branchId);
                                    resetRestaurantState();
                                }
                            }
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        // With no local location, leaving tab 1 is undone by selecting it again,
                        // and a dialog explains that instant delivery isn't available there.
                        if (tab.getPosition() == 1 && Global.getSelectedLocation() == null) {
                            //Not select tab 1 (Global)
                            tab.select();
                            showUnavailableDialog();
                        }
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });

                // The listener is already attached at this point, so selecting tab 1 here runs
                // onTabSelected and may switch to the global branch straight away.
                if (Global.getSelectedLocation() == null && deliveryTabs.getTabAt(1) != null) {
                    deliveryTabs.getTabAt(1).select();
                }
                else if (deliveryTabs.getTabAt(0) != null) {
                    deliveryTabs.getTabAt(0).select();
                }
                deliveryTabs.setVisibility(View.VISIBLE);
            }
        }
        else {
            // Without a global branch the tabs are removed, so a later populate with a global
            // branch builds them again from scratch.
            deliveryTabs.removeAllTabs();
            deliveryTabs.setVisibility(View.GONE);
        }

        //Check for timing
        if (Global.getRestaurant() != null && !Utility.checkTiming(Global.getRestaurant(), DEFAULT_INDEX)) {
            //Show timing dialog if closed
            if (Global.getRestaurant().getRestaurant_branches().get(DEFAULT_INDEX).getIsPreOrderOnly().equalsIgnoreCase("1") ||
                    Global.getRestaurant().getRestaurant_branches().get(DEFAULT_INDEX).getIsAsapOnly().equalsIgnoreCase("0")) {

                showAlert(getString(R.string.closed_at_the_moment_pre_orders_available), getString(R.string.please_note_we_are_closed_right_now_but_pre_orders_can_be_placed_your_order_will_be_dispatched_at_scheduled_time));
            }
            else {
                RestaurantBranchTimings timings = Utility.getTiming(Global.getRestaurant(), DEFAULT_INDEX);

                // When the first shift's closing equals the dinner opening, the hours are shown as
                // one range. For example, 11:00 AM–3:00 PM and 3:00 PM–11:00 PM read as "between
                // 11:00 AM to 11:00 PM only."
                if (timings.getClosing_hour().equalsIgnoreCase(timings.getDinner_opening_hour())) {
                    //Only one shift
                    showAlert(getString(R.string.closed_at_the_moment), getString(R.string.sorry_this_restaurant_accepts_online_orders_between) + " " +
                            timings.getOpening_hour() + " " + getString(R.string.to) + " " + timings.getDinner_closing_hour() + " " + getString(R.string.only) + "."
                    );
                }
                else {
                    //2 shifts
                    showAlert(getString(R.string.closed_at_the_moment), getString(R.string.sorry_this_restaurant_accepts_online_orders_between) + " " +
                            timings.getOpening_hour() + " " + getString(R.string.to) + " " + timings.getClosing_hour() + " & " + timings.getDinner_opening_hour() +
                            " " + getString(R.string.to) + " " + timings.getDinner_closing_hour() + " " + getString(R.string.only) + ".");
                }
            }

        }
    }

    /**
     * The cart holds one special delivery type at a time; a dish of another type is refused.
     */
    public final void showItemTypeConflict() {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder(getContext());
        builder.title = "Alert";
        builder.message = "You cannot add take-away and delivery items together in cart. Please add either all take-away items or delivery items to proceed.";
        builder.positiveText = "Ok";
        builder.positiveListener = null;
        builder.show();
    }

    /**
     * The message names the instant-delivery label, or the instant string resource when the
     * restaurant has none. The dialog is not cancelable, so the user has to choose an action.
     */
    public final void showUnavailableDialog () {
        String instant = (!TextUtils.isEmpty(Global.getRestaurant().getInstant_delivery_label()) ?
                Utility.getCurrentLanguageValue(Global.getRestaurant().getInstant_delivery_label()) :
                getString(R.string.instant));

        AlertDialog2.AlertDialogBuilder alertDialog2Builder = new AlertDialog2.AlertDialogBuilder(getContext()).setTitle(R.string.oops);
        alertDialog2Builder.message = StringBuilderKt.createBuilder(instant).append(" ").append(getString(R.string.is_not_available_in_your_selected_location)).toString();
        alertDialog2Builder.cancelable = false;
        String changeLocation = getString(R.string.change_location);
        DialogInterface.OnClickListener changeLocationListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The location search screen is added above this fragment on the "HomeFragment"
                // back stack entry, not put in its place.
                getFragmentManager().beginTransaction().addToBackStack("HomeFragment")
                        .add(R.id.frameLayout, LocationSearchFragment.newInstance(true)).commit();
            }
        };
        alertDialog2Builder.actionText = changeLocation;
        alertDialog2Builder.actionListener = changeLocationListener;
        alertDialog2Builder.setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // This only handles the login launched from the cart bar. onClick adds the "CART_INTENT"
        // extra, and a non-empty value coming back opens the cart once the user has logged in.
        if (requestCode == Constant.LOGIN_ACTIVITY_INTENT && data != null && !TextUtils.isEmpty(data.getStringExtra("CART_INTENT"))) {
            //User Logged In. Open Cart Screen
            CartFragment fragment = CartFragment.newInstance(Global.getRestaurant(), DEFAULT_INDEX, restaurantDetails);
            // The cart reports payment events back to this fragment through the
            // CartPaymentCallback interface.
            fragment.paymentListener = this;
            getFragmentManager().beginTransaction().addToBackStack("HomeFragment")
                    .add(R.id.frameLayout, fragment).commit();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // All buttons registered in onCreateView share this handler. They are told apart by view
        // id.
        int id = v.getId();
        if (id == R.id.layout_cart) {
            // An empty cart only shows a toast. CART_ITEM is keyed by dish id, so its size counts
            // distinct dishes.
            if (Global.CART_ITEM.size() == 0) {
                Toast.makeText(getActivity(), R.string.select_an_item, Toast.LENGTH_SHORT).show();
            }
            else if (TextUtils.isEmpty(Global.SESSION)) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("CART_INTENT", "CART_INTENT");
                startActivityForResult(intent, Constant.LOGIN_ACTIVITY_INTENT);
            }
            else {
                CartFragment fragment = CartFragment.newInstance(Global.getRestaurant(), DEFAULT_INDEX, restaurantDetails);
                fragment.paymentListener = this;
                getFragmentManager().beginTransaction().addToBackStack("HomeFragment")
                        .add(R.id.frameLayout, fragment).commit();
            }
        }
        else if (id == R.id.btn_refresh) {
            // The refresh button hides the error row and repeats only the loads that are still
            // needed. Banners are requested only when none are held.
            refreshLayout.setVisibility(View.GONE);
            if (banners.size() <= 0) {
                String location = Global.getSelectedLocation() != null ?
                        Utility.getDefaultLanguageValue(Global.getSelectedLocation().getName()) : "";
                presenter.loadSplashOffer(location, Global.REST_ID, Global.getSelectedBranchId());
            }
            // A restaurant that is already loaded is reused. populateRestaurant then refetches
            // whatever menu or trending data is still missing.
            if (Global.getRestaurant() != null && Global.getRestaurant().getRestaurant_branches() != null) {
                //No need to load Restaurant data
                progressHud.show();

                populateRestaurant();
            }
            else {
                //Fetch all respective data
                progressHud.show();

                presenter.loadRestaurants(Global.REST_ID, Global.getSelectedBranchId());
            }

            // Favourites are reloaded whenever a session exists, independent of the restaurant
            // branch above.
            if (!TextUtils.isEmpty(Global.SESSION)) {
                presenter.loadFavourites(Global.REST_ID, Global.getSelectedBranchId());
            }
        }
        else if (id == R.id.layout_location) {
            getFragmentManager().beginTransaction().addToBackStack("HomeFragment")
                    .add(R.id.frameLayout, LocationSearchFragment.newInstance(true)).commit();
        }
        else if (id == R.id.btn_search) {
            getFragmentManager().beginTransaction().addToBackStack("HomeFragment")
                    .add(R.id.frameLayout, SearchFragment.newInstance(restaurantDetails)).commit();
        }
        else if (id == R.id.btn_profile) {
            // Profile needs a session. Without one, the login screen opens as a plain activity
            // with no result handling.
            if (!TextUtils.isEmpty(Global.SESSION)) {
                getFragmentManager().beginTransaction().addToBackStack("HomeFragment")
                        .add(R.id.frameLayout, new ProfileFragment()).commit();
            }
            else {
                //Sign in to view orders
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        }
        else if (id == R.id.btn_contact) {
            // This commit is allowed after the state is saved, unlike the other transactions here,
            // which use commit().
            getFragmentManager().beginTransaction().addToBackStack("HomeFragment")
                    .add(R.id.frameLayout, new ContactFragment()).commitAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Screen-view analytics are sent to two trackers each time the view is created.
        Analytics.viewScreen("HOME");
        FbEvent.viewScreen("HOME");

        View view = inflater.inflate(R.layout.fragment_home_grocery, container, false);

        // The receiver is bound to this fragment's context. onDestroy removes it, so broadcasts
        // sent before onCreateView or after onDestroy are not seen.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(eventReceiver, new IntentFilter("EVENT_UPDATE"));

        presenter = new BlinkApi();
        // The presenter calls back into onResult through this listener. It has to be set before
        // any load is requested below.
        presenter.listener = this;

        //Category
        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        categoryRecycler = (RecyclerView) view.findViewById(R.id.recycler_view_category);
        categoryRecycler.setLayoutManager(categoryLayoutManager);
        categoryAdapter = new CategoryAdapter(new ArrayList<MenuResponse.Data>());
        categoryAdapter.listener = this;
        categoryRecycler.setAdapter(categoryAdapter);

        //Trending Items
        LinearLayoutManager trendingLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        trendingRecycler = (RecyclerView) view.findViewById(R.id.recycler_view_trending);
        trendingRecycler.setLayoutManager(trendingLayoutManager);
        // Nested scrolling is turned off so the vertical trending list scrolls with its parent
        // rather than on its own.
        trendingRecycler.setNestedScrollingEnabled(false);
        trendingRecycler.setHasFixedSize(false);
        trendingAdapter = new HomeHost(getActivity(), new ArrayList<TrendingResponse.Data>());
        trendingAdapter.listener = this;
        trendingRecycler.setAdapter(trendingAdapter);

        // The HUD is built once here. Only show and dismiss are called on it afterwards, and users
        // can't cancel it.
        progressHud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        errorText = (TextView) view.findViewById(R.id.text_error);
        titleText = (TextView) view.findViewById(R.id.main_title);
        headingText = (TextView) view.findViewById(R.id.text_heading);
        cartCountText = (TextView) view.findViewById(R.id.text_item_cart);
        amountText = (TextView) view.findViewById(R.id.text_amount);
        disclaimerText = (TextView) view.findViewById(R.id.text_disclaimer);
        deliveryLabelText = (TextView) view.findViewById(R.id.text_delivery_label);
        deliveryLabelLayout = (LinearLayout) view.findViewById(R.id.layout_delivery_label);
        disclaimerLayout = (LinearLayout) view.findViewById(R.id.layout_disclaimer);
        cartLayout = (RelativeLayout) view.findViewById(R.id.layout_cart);
        refreshLayout = (LinearLayout) view.findViewById(R.id.layout_refresh);
        bannerPager = (LoopingViewPager) view.findViewById(R.id.loopViewPager);
        pageIndicator = (PageIndicatorView) view.findViewById(R.id.indicator);
        bannerLayout = (RelativeLayout) view.findViewById(R.id.layout_banner);
        deliveryTabs = (TabLayout) view.findViewById(R.id.tab_delivery_mode);

        //Hide cart layout
        cartLayout.animate()
                .translationY(view.getHeight())
                .alpha(0.0f)
                .setDuration(0);

        cartLayout.setOnClickListener(this);
        view.findViewById(R.id.btn_search).setOnClickListener(this);
        view.findViewById(R.id.btn_refresh).setOnClickListener(this);
        view.findViewById(R.id.layout_location).setOnClickListener(this);
        view.findViewById(R.id.btn_profile).setOnClickListener(this);
        view.findViewById(R.id.btn_contact).setOnClickListener(this);


        //Get Location Names
        if (Global.getSelectedLocation() != null) {
            //Area from branch
            if (Global.ORDER_MODE.equalsIgnoreCase("0")) { //Delivery
                //Update UI as per current location
                headingText.setText(R.string.deliver_to);

                String area = Utility.getCurrentLanguageValue(((RestaurantGeofenceResponse.Geofence) GeofenceLookup.getGeofence(DEFAULT_INDEX)).getArea_name());
                titleText.setText(area);
            }
            else {
                String areaName = Global.getSelectedLocation().getRestaurant_branches().get(0).getArea_name();
                titleText.setText(Utility.getCurrentLanguageValue(areaName));
                if (Global.ORDER_MODE.equalsIgnoreCase("2")) {
                    headingText.setText(R.string.pick_up_from);
                }
                else {
                    headingText.setText(R.string.dine_in_at);
                }
            }
        }
        else if (Global.getSelectedGlobal() != null) {
            String area = Global.getSelectedGlobal().getArea_name();
            titleText.setText(Utility.getCurrentLanguageValue(area));
        }

        //Check for banner
        requestLocationData();

        //Firebase Token
        if (GmsAvailability.isAvailable(getContext())) {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new TokenCompleteListener(this));
        }
        else {
           new PushTokenThread2(this).start();
        }

        // A cached restaurant with branches is shown straight away. Otherwise it is loaded and the
        // HUD shows until the result arrives.
        if (Global.getRestaurant() != null && Global.getRestaurant().getRestaurant_branches() != null) {
            //No need to load Restaurant data
            populateRestaurant();
        }
        else {
            //Fetch all respective data
            presenter.loadRestaurants(Global.REST_ID, Global.getSelectedBranchId());
            progressHud.show();
        }

        if (!TextUtils.isEmpty(Global.SESSION)) {
            presenter.loadFavourites(Global.REST_ID, Global.getSelectedBranchId());
        }

        return view;
    }

    @Override
    public void onDestroy() {
        // This matches the registration in onCreateView. It happens in onDestroy rather than
        // onDestroyView, so the receiver outlives the view between those two calls.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(eventReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onResult(final int TAG, final Object RESULT) {
        // Results arriving after the fragment has left its activity are dropped, because almost
        // every branch needs a context or views.
        if (getActivity() == null) return;

        switch (TAG) {
            // Tag 60 carries a MenuResponse, as the cast shows. Categories are filtered by order
            // mode, then by weekday and hours, and each remaining category's sections are filtered
            // the same way.
            case 60:
                try {
                    MenuResponse response = (MenuResponse) RESULT;
                    if (response.getStatus().equalsIgnoreCase("200")) {
                        ArrayList<MenuResponse.Data> toRemove = new ArrayList<>();
                        // filterMenuByDelivery removes entries from the response's own list and
                        // returns that same list.
                        response.setData(filterMenuByDelivery(response.getData()));
                        //Sorted according to available time
                        Global.setMenu(filterMenuByDayAndTime(response.getData(), -1));
                        //Now filter menu
                        for (MenuResponse.Data data : Global.getMenu()) {
                            data.setAll_section(filterAvailableSections(data.getAll_section(), -1));
                            //Check for category with no subcategory
                            if (data.getAll_section().size() <= 0) {
                                toRemove.add(data);
                            }
                        }

                        //Filter data
                        Global.removeMenuAll(toRemove);

                        refreshMenuViews();
                    }
                    else {
                        // A non-200 status shows the service error, the refresh row and a toast,
                        // and dismisses the HUD.
                        progressHud.dismiss();
                        errorText.setText(Constant.SERVICE_ERROR);
                        refreshLayout.setVisibility(View.VISIBLE);
                        Toast.makeText(getActivity(), Constant.SERVICE_ERROR, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    progressHud.dismiss();
                    errorText.setText(Constant.CATCH_ERROR);
                    refreshLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }
                break;

            case 47:
                try {
                    SplashOfferResponse response = (SplashOfferResponse) RESULT;
                    // A non-200 status or an empty list leaves the current banners untouched, with
                    // no error shown.
                    if (response.getStatus().equals("200") && response.getData().size() > 0) {
                        //Update banners
                        banners = response.getData();
                        setupBanners();
                    }
                } catch (Exception e) {
                    progressHud.dismiss();
                    errorText.setText(Constant.CATCH_ERROR);
                    refreshLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }
                break;

            // Trending data is rebuilt from scratch. A feature row is kept if it has dishes or
            // banners, its banners are narrowed to the current language, and it is checked again
            // after that filtering.
            case 82:
                try {
                    TrendingResponse response = (TrendingResponse) RESULT;
                    if (response.getStatus().equalsIgnoreCase("200")) {
                        Global.getTrendingDish().clear();
                        for (TrendingResponse.Data data : response.getData()) {
                            if (data.getDishes().size() > 0 || data.getHome_feature_banner().size() > 0) {
                                //setBranch DishStatus
                                data.setDishes(Utility.setBranchDishStatus(data.getDishes()));

                                ArrayList<SplashOfferResponse.BannerData> banners = new ArrayList<>();
                                for (SplashOfferResponse.BannerData bannerData : data.getHome_feature_banner()) {
                                    if (!TextUtils.isEmpty(bannerData.getLanguage()) &&
                                            !bannerData.getLanguage().contains(Constant.languageList.get(Utility.getLanguageIndex()).getName())) {
                                        continue;
                                    }
                                    banners.add(bannerData);
                                }
                                data.getHome_feature_banner().clear();
                                data.getHome_feature_banner().addAll(banners);

                                // A row whose only content was banners in other languages is
                                // dropped here.
                                if (data.getDishes().size() > 0 || data.getHome_feature_banner().size() > 0) {
                                    Global.addTrendingData(data);
                                }
                            }
                        }

                        refreshMenuViews();
                    }
                    else {
                        progressHud.dismiss();
                        errorText.setText(Constant.SERVICE_ERROR);
                        refreshLayout.setVisibility(View.VISIBLE);
                        Toast.makeText(getActivity(), Constant.SERVICE_ERROR, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    progressHud.dismiss();
                    errorText.setText(Constant.CATCH_ERROR);
                    refreshLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }
                break;

            // Only the newest order is looked at (the first entry). It triggers the review dialog
            // when its review status is "0" and its status is "3".
            case 16:
                try {
                    OrderResponse response = (OrderResponse) RESULT;
                    if (response.getStatus().equalsIgnoreCase("200")) {
                        ArrayList<OrderData> data = response.getData();
                        if (data.size() > 0) {
                            if (!TextUtils.isEmpty(data.get(0).getReview_status()) && data.get(0).getReview_status().equalsIgnoreCase("0") && data.get(0).getStatus().equalsIgnoreCase("3")) {
                                //Review pending
                                new ReviewDialog(getContext(), data.get(0).getId()).showDialog();
                            }
                        }
                    }
                } catch (Exception e) {
                    progressHud.dismiss();
                    errorText.setText(Constant.CATCH_ERROR);
                    refreshLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }
                break;

            // Tag 22 carries a RestaurantResponse. Its data is cached in BRANCH_RESPONSE under the
            // id of its first branch, made the current restaurant, and then shown.
            case 22:
                try {
                    RestaurantResponse response = (RestaurantResponse) RESULT;
                    if (response.getStatus().equalsIgnoreCase("200")) {
                        if (response.getData() != null) {
                            Global.BRANCH_RESPONSE.put(response.getData().getRestaurant_branches().get(DEFAULT_INDEX).getId(), response.getData());

                            //Set current restaurant
                            Global.setRestaurant(response.getData());

                            if(getActivity() == null) return;
                            // The Google Pay check runs before populateRestaurant, so it happens
                            // even if populating fails later.
                            GooglePayUtil.checkAvailability(getActivity());

                            populateRestaurant();

                            // Save status to preference
                            Utility.setDataStatus(getContext(), true);
                        }
                        else {
                            progressHud.dismiss();
                            errorText.setText(Constant.SERVICE_ERROR);
                            refreshLayout.setVisibility(View.VISIBLE);
                            Toast.makeText(getActivity(), Constant.SERVICE_ERROR, Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        progressHud.dismiss();
                        errorText.setText(Constant.SERVICE_ERROR);
                        refreshLayout.setVisibility(View.VISIBLE);
                        Toast.makeText(getActivity(), Constant.SERVICE_ERROR, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    progressHud.dismiss();
                    errorText.setText(Constant.CATCH_ERROR);
                    refreshLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }
                break;

            // Tag 0 carries an error message String. It is shown in the error row and as a toast.
            case 0:
                try {
                    errorText.setText((String) RESULT);
                    refreshLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), (String) RESULT, Toast.LENGTH_SHORT).show();
                    progressHud.dismiss();
                } catch (Exception e) {
                    progressHud.dismiss();
                    errorText.setText(Constant.CATCH_ERROR);
                    refreshLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }
                break;

            // Tag 74 carries favourites. They are stored after the branch dish-status step, and
            // Utility.setFavouriteDishes builds the favourite category before the views are
            // redrawn.
            case 74:
                try {
                    FavouriteDishResponse response = (FavouriteDishResponse) RESULT;
                    if (response.getStatus().equalsIgnoreCase("200")) {
                        Global.setFavouriteDish(Utility.setBranchDishStatus(response.getData())); //setBranch DishStatus

                        if (Global.getFavouriteDish() != null) {
                            //Set Favourite category
                            Utility.setFavouriteDishes();

                            //Update view
                            refreshMenuViews();
                        }
                    }
                } catch (Exception e) {
                    progressHud.dismiss();
                    errorText.setText(Constant.CATCH_ERROR);
                    refreshLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * The category adapter is copied from Global's menu, and the trending list and banners are
     * refreshed. The HUD is dismissed, the cart bar is shown if the cart has items, and for a
     * logged-in user the latest order is requested.
     */
    public final void refreshMenuViews() {
        ArrayList<MenuResponse.Data> menu = Global.getMenu();
        categoryAdapter.items.clear();
        categoryAdapter.items.addAll(menu);
        categoryAdapter.notifyDataSetChanged();
        trendingAdapter.setTrendingDishes(Global.getTrendingDish());
        setupBanners();

        // The category list is only made visible here, never hidden. resetRestaurantState hides
        // it.
        if (Global.getMenu().size() > 0) {
            categoryRecycler.setVisibility(View.VISIBLE);
        }
        progressHud.dismiss();

        if (Global.CART_ITEM_QUANTITY.size() > 0) {
            // The bar shows the total of all variation quantities, as counted by
            // Utility.totalItems. For example, two variations of one dish with counts 2 and 1 show
            // "3" items.
            showCartBar(cartLayout, String.valueOf(Utility.totalItems(Global.CART_ITEM_QUANTITY)));
        }

        if (!TextUtils.isEmpty(Global.SESSION)) {
            int restaurantId = Global.REST_ID;
            int branchId = Global.getSelectedBranchId();
            ApiService service = ApiClient.getService();
            // The order-list request uses the same empty-header trick for authentication and
            // passes 0 and 1 as its last two arguments. Its callback is handed the presenter.
            service.getOrderList(Utility.getAuthentication(service.getOrderList("", restaurantId, branchId, 0, 1).request()), restaurantId, branchId, 0, 1)
                    .enqueue(new OrderListCallback(presenter));
        }
    }


    /**
     * This applies the same delivery-type rule as the section filter, but changes the given list
     * and returns it. For example, in mode "4" a category of type "2" is removed, while types "4"
     * and "1" stay.
     */
    public final ArrayList<MenuResponse.Data> filterMenuByDelivery(ArrayList<MenuResponse.Data> result) {
        ArrayList<MenuResponse.Data> toRemove = new ArrayList<>();
        for (MenuResponse.Data data : result) {
            if (
                    !data.getDelivery_type().equalsIgnoreCase("1")
                            &&
                            ( (!data.getDelivery_type().equalsIgnoreCase("0") && Global.ORDER_MODE.equalsIgnoreCase("0"))
                                    || (!data.getDelivery_type().equalsIgnoreCase("2") && Global.ORDER_MODE.equalsIgnoreCase("2"))
                                    || (!data.getDelivery_type().equalsIgnoreCase("4") && Global.ORDER_MODE.equalsIgnoreCase("4")) )
            ) {
                toRemove.add(data);
            }

        }
        result.removeAll(toRemove);

        return result;
    }

    /**
     * Returns a new list of the categories open now, judged by their weekday flags and opening and
     * closing times. It uses the same overnight handling as filterAvailableSections, with forDay
     * -1 meaning today.
     */
    public final ArrayList<MenuResponse.Data> filterMenuByDayAndTime(ArrayList<MenuResponse.Data> result, int forDay) {
        ArrayList<MenuResponse.Data> filtered = new ArrayList<>();
        ArrayList<MenuResponse.Data> otherDate = new ArrayList<>();
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.setTime(MyApplication.b.getTime());

        int day = forDay;
        if (day == -1) day = calendar.get(Calendar.DAY_OF_WEEK);

        for (MenuResponse.Data data : result) {
            //Filter by delivery type
            if (
                    data.getDelivery_type().equalsIgnoreCase("1") ||
                            (data.getDelivery_type().equalsIgnoreCase("0") || !Global.ORDER_MODE.equalsIgnoreCase("0")) &&
                                    (data.getDelivery_type().equalsIgnoreCase("2") || !Global.ORDER_MODE.equalsIgnoreCase("2")) &&
                                    (data.getDelivery_type().equalsIgnoreCase("4") || !Global.ORDER_MODE.equalsIgnoreCase("4"))
            ) {
                otherDate.add(data);
            }
            else {
                otherDate.add(data);
            }

            //Filter by Time and day
            String availableDay = "0";
            switch (day) {
                case Calendar.MONDAY:
                    availableDay = data.getMon();
                    break;

                case Calendar.TUESDAY:
                    availableDay = data.getTues();
                    break;

                case Calendar.WEDNESDAY:
                    availableDay = data.getWed();
                    break;

                case Calendar.THURSDAY:
                    availableDay = data.getThurs();
                    break;

                case Calendar.FRIDAY:
                    availableDay = data.getFri();
                    break;

                case Calendar.SATURDAY:
                    availableDay = data.getSat();
                    break;

                case Calendar.SUNDAY:
                    availableDay = data.getSun();
                    break;
            }

            // Only a weekday flag of "1" leads to the time check. Any other value leaves the
            // category out.
            if (availableDay.equalsIgnoreCase("1")) {
                Date currentTime = calendar.getTime();
                String parseDate = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(currentTime);

                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd hh:mm a", Locale.US);
                try {
                    Date timeFrom = format.parse(parseDate + " " + data.getOpeningtime());
                    Date timeTill = format.parse(parseDate + " " + data.getClosingtime());

                    // An opening after the closing, such as 09:00 PM to 01:00 AM, is treated as an
                    // overnight window. The closing is pushed to 01:00 AM the next day.
                    if (timeFrom.after(timeTill)) {
                        //Opening time is greater than closing
                        Calendar calendarNew = Calendar.getInstance(Locale.US);

                        //set current day end time for opening...
                        calendarNew.setTime(timeTill);
                        calendarNew.add(Calendar.DATE, 1);
                        timeTill = calendarNew.getTime();

                        if (currentTime.before(timeTill) && currentTime.before(format.parse(parseDate + " " + data.getClosingtime()))) {
                            //current time is smaller than closing time
                            if (day == -1) {
                                //Check for previous date
                                int dayNew = day - 1;
                                if (dayNew < 0) dayNew = 7;

                                return filterMenuByDayAndTime(result, dayNew);
                            }
                            else {
                                // At 00:30 the window becomes yesterday 09:00 PM to today 01:00
                                // AM, so the category is kept.
                                timeTill = format.parse(parseDate + " " + data.getClosingtime());

                                //set opening for previous day time...
                                Calendar calendar1 = Calendar.getInstance(Locale.US);
                                calendar1.setTime(timeFrom);
                                calendar1.add(Calendar.DATE, -1);
                                timeFrom = calendar1.getTime();
                            }
                        }
                    }

                    // Current time is compared at minute precision, and the ends of the window are
                    // excluded, just as for sections.
                    parseDate = format.format(currentTime);
                    Date timeCurrent = format.parse(parseDate);

                    if (timeCurrent.after(timeFrom) && timeCurrent.before(timeTill)) {
                        filtered.add(data);
                    }
                } catch (ParseException e) {
                    // A category whose times fail to parse is left out of the result.
                    e.printStackTrace();
                }
            }
        }

        return filtered;
    }


    /**
     * Slides the view down by its own height and fades it out over 150 ms. It is marked GONE only
     * when the animation ends. A null view is ignored.
     */
    public final void hideView(final View view) {
        if (view == null) return;

        view.animate()
                .translationY(view.getHeight())
                .alpha(0.0f)
                .setDuration(150)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Fades and slides the view back into place over 150 ms. The total and item count are filled
     * in when the animation starts. quantity must parse as an int.
     */
    public final void showCartBar(final View view, final String quantity) {
        if (view == null) return;

        view.animate()
                .translationY(0)
                .alpha(1.0f)
                .setDuration(150)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);

                        //Update quantity
                        float amount = 0;

                        ArrayList<String> itemList = new ArrayList<>();
                        itemList.addAll(Global.CART_ITEM_QUANTITY.keySet());

                        for (String id : itemList) {
                            for (String varId : Global.CART_ITEM_QUANTITY.get(id).keySet()) {
                                int count = Global.CART_ITEM_QUANTITY.get(id).get(varId);

                                Dishes dish = Global.CART_ITEM.get(id).get(varId);
                                // The discount price is used when it is above zero, and the normal
                                // price otherwise. For example, 2 × price "3.5" with discount "0"
                                // plus 1 × discount "4" gives 11.0.
                                float item_price = (Float.parseFloat(dish.getDiscount_price()) > 0 ?
                                        Float.parseFloat(dish.getDiscount_price()) :
                                        Float.parseFloat(dish.getPrice()));

                                Float.parseFloat(dish.getTaxPrice()); //tax is not added to the amount

                                amount += (count * item_price);
                            }
                        }

                        // The currency symbol comes from the current restaurant, so
                        // Global.getRestaurant() must be set whenever the bar is shown.
                        String currencySymbol = Utility.getCurrentLanguageValue(Global.getRestaurant().getCurrency_symbol());
                        amountText.setText(currencySymbol + " " + Utility.formatNumber(amount));
                        view.setVisibility(View.VISIBLE);
                        // Exactly "1" gives the singular item string. Any other number, including
                        // 0, uses the plural.
                        if (Integer.parseInt(quantity) == 1) {
                            cartCountText.setText("1" + " "  + getString(R.string.item));
                        }
                        else {
                            cartCountText.setText(quantity + " "  + getString(R.string.item_multi));

                        }
                    }
                });
    }

    /**
     * HomeHost calls this to redraw the trending list from Global's current trending dishes.
     */
    @Override
    public void refreshTrending() {
        trendingAdapter.setTrendingDishes(Global.getTrendingDish());
    }

    /**
     * A category with exactly one section opens that section directly, with "SECTION" and
     * "DETAIL". A null section list, or any other count, opens the section list for the category's
     * position.
     */
    public void openItemDetail(int position) {
        if (Global.getMenu().get(position).getAll_section() != null && Global.getMenu().get(position).getAll_section().size() == 1) {
            //Directly open it
            FragmentTransaction transaction = getFragmentManager().beginTransaction().addToBackStack("HomeFragment");
            AllSection section = Global.getMenu().get(position).getAll_section().get(0);
            Fragment fragment = new AnimationHost();
            Bundle bundle = new Bundle();
            bundle.putSerializable("SECTION", section);
            bundle.putSerializable("DETAIL", restaurantDetails);
            fragment.setArguments(bundle);
            transaction.add(R.id.frameLayout, fragment).commit();
        }
        else {
            FragmentTransaction transaction = getFragmentManager().beginTransaction().addToBackStack("HomeFragment");
            Fragment fragment = new MenuSectionFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("POSITION", position);
            bundle.putSerializable("DETAIL", restaurantDetails);
            fragment.setArguments(bundle);
            transaction.add(R.id.frameLayout, fragment).commit();
        }
    }

    /**
     * Only non-trending adds are handled. The dish is merged into Global's cart under a key built
     * from its selected options, and the adapter is told the dish's new total quantity.
     */
    public void addToCart(boolean isTrending, Dishes dishDetail, int quantity, final DishAdapter3 dishAdapter) {
        if (!isTrending) {
            // The key starts with the dish id and a dash. Each option group adds
            // "optionId:subId#qty," per sub-option, then a "|". For dish "12" with option "5" and
            // sub-options "7"×1 and "8"×2, the raw text before slicing is "12-5:7#1,5:8#2,".
            String itemId = dishDetail.getId() + "-";
            for (DishOptions variationData : dishDetail.getDish_options()) {
                for (DishSubOptions data : variationData.getDish_sub_options()) {
                    itemId = TextUtils.concat(itemId, variationData.getId(), ":", data.getId(), "#", String.valueOf(data.getQuantity()), ",").toString();
                }
                // StringUtils2.sliceString is applied after each option group and once more at the
                // end. Two adds with the same selections therefore build identical keys.
                itemId = StringUtils2.sliceString(itemId, 1, 0);
                itemId = TextUtils.concat(itemId, "|").toString();
            }

            itemId = StringUtils2.sliceString(itemId, 1, 0);

            // CART_ITEM and CART_ITEM_QUANTITY share dish ids as keys. A known dish either gets
            // more quantity on an existing option key or a new key in both maps.
            if (Global.CART_ITEM_QUANTITY.containsKey(dishDetail.getId())) {
                if (Global.CART_ITEM_QUANTITY.get(dishDetail.getId()).containsKey(itemId)) {
                    Global.CART_ITEM_QUANTITY.get(dishDetail.getId()).put(itemId, Global.CART_ITEM_QUANTITY.get(dishDetail.getId()).get(itemId) + quantity);
                }
                else {
                    Global.CART_ITEM.get(dishDetail.getId()).put(itemId, dishDetail);
                    Global.CART_ITEM_QUANTITY.get(dishDetail.getId()).put(itemId, quantity);
                }

                //Set total quantity
                int qty = 0;
                for (String varId : Global.CART_ITEM_QUANTITY.get(dishDetail.getId()).keySet()) {
                    qty += Global.CART_ITEM_QUANTITY.get(dishDetail.getId()).get(varId);
                }
                dishAdapter.showItemAdded(qty);
            }
            else {
                // A new dish gets fresh ordered maps in both cart structures, each starting with
                // just this option key.
                LinkedHashMap<String, Integer> variationQty = new LinkedHashMap<>();
                LinkedHashMap<String, Dishes> item_detail = new LinkedHashMap<>();

                item_detail.put(itemId, dishDetail);
                variationQty.put(itemId, quantity);

                Global.CART_ITEM.put(dishDetail.getId(), item_detail);
                Global.CART_ITEM_QUANTITY.put(dishDetail.getId(), variationQty);

                dishAdapter.showItemAdded(quantity);
            }

            // All three analytics trackers record the quantity added in this call, not the dish's
            // new total.
            Analytics.addItem(dishDetail, quantity);
            FbEvent.addItem(dishDetail, quantity);
            FirebaseAnalytics.addItem(dishDetail, quantity);
        }
    }

}
