/*
 * Shows a restaurant's menu screen: banner offers, day-filtered menu sections as tabs, a cart
 * summary bar, and links to cart, search, profile, location and contact screens. Data arrives in
 * stages through BlinkApi, and onResult dispatches on the request id. Request 22 delivers the
 * restaurant, which must be stored before loadRestaurantDetails builds restaurantDetails and asks
 * for the menu (request 60). buildMenuTabs then turns that menu into pages. Restaurant, menu,
 * cart, session and order mode live in static Global fields shared with other screens. Local
 * "EVENT_UPDATE" broadcasts carrying KeyedParams can toggle the cart bar, refresh the heading,
 * reload the menu or reset everything after a location change.
 */
package com.alrino.blinklibrary.api;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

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
import com.alrino.blinklibrary.models.category.RestaurantBranchTimings;
import com.alrino.blinklibrary.models.category.RestaurantBranches;
import com.alrino.blinklibrary.models.category.RestaurantResponse;
import com.alrino.blinklibrary.models.order.AllSection;
import com.alrino.blinklibrary.models.order.AllSubSection;
import com.alrino.blinklibrary.models.order.Dishes;
import com.alrino.blinklibrary.models.order.MenuResponse;
import com.alrino.blinklibrary.models.order.OrderData;
import com.alrino.blinklibrary.models.order.OrderResponse;
import com.alrino.blinklibrary.utilities.Analytics;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.FbEvent;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.GooglePayUtil;
import com.alrino.blinklibrary.utilities.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Acts as its own listener for API results (onResult), view clicks (onClick) and CartFragment
 * callbacks (onCardDetailRejected), so all three flows update the same fields.
 */
public class RestaurantMenuFragment extends Fragment implements BlinkApi.ResultListener, View.OnClickListener, CartFragment.CartListener {

    /**
     * Non-cancellable spinner shown before restaurant or menu requests; the result and error
     * branches of onResult dismiss it, so a request that never answers leaves it on screen.
     */
    public KProgressHUD loadingDialog;

    public TextView headingText, titleText, cartCountText, cartTotalText, errorText, disclaimerText;
    public LoopingViewPager bannerPager;
    public LinearLayout refreshLayout, disclaimerLayout;
    public RelativeLayout cartLayout;
    public ImageView bannerImage;
    public TabLayout tabLayout;
    public PageIndicatorView bannerIndicator;
    public ViewPager menuPager;
    public BlinkApi menuPresenter;
    /**
     * String map handed to CartFragment and SearchFragment; loadRestaurantDetails replaces it
     * wholesale. Until then it is empty, so get("BRANCH_ID") yields null for any menu request made
     * before the restaurant is loaded.
     */
    public HashMap<String, String> restaurantDetails = new LinkedHashMap<>();
    /**
     * Every branch, geofence, menu and timing lookup in this class uses this first-element index,
     * so only the first branch of a restaurant and the first menu entry are ever shown.
     */
    public static final int ZERO_INDEX = 0;

    /**
     * Each key in one broadcast is handled on its own and in this order, so a single intent can
     * both toggle the cart bar and, for example, refresh the heading.
     */
    public BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getSerializableExtra("EVENT") != null) {
                // The "EVENT" extra is cast straight to KeyedParams, so senders must put that type
                // under this key; any other Serializable throws a ClassCastException here.
                KeyedParams params = (KeyedParams) intent.getSerializableExtra("EVENT");
                if (params != null && params.values.size() > 0) {
                    // Both keys must be present. "VISIBLE" slides the bar in showing the given
                    // quantity; any other value slides it out, and "GONE_SUDDEN" first hides it at
                    // once so it disappears without waiting for the animation.
                    if (params.values.containsKey("Visibility") && params.values.containsKey("Quantity")) {
                        if (params.values.get("Visibility").equalsIgnoreCase("VISIBLE")) {
                            showCartBar(cartLayout, params.values.get("Quantity"));
                        } else {
                            if (params.values.get("Visibility").equalsIgnoreCase("GONE_SUDDEN")) {
                                cartLayout.setVisibility(View.GONE);
                            }
                            hideView(RestaurantMenuFragment.this, cartLayout);
                        }
                    }

                    // Repeats the heading logic from onCreateView. Mode "0" shows "deliver to"
                    // with the first geofence's area; any other mode shows the first branch's area
                    // of the selected location, labelled pick-up for "2" and dine-in for anything
                    // else.
                    if (params.values.containsKey("UpdateArea") && Global.getSelectedLocation() != null) {
                        if (Global.ORDER_MODE.equalsIgnoreCase("0")) {
                            headingText.setText(R.string.deliver_to);
                            titleText.setText(Utility.getCurrentLanguageValue(((RestaurantGeofenceResponse.Geofence) GeofenceLookup.getGeofence(ZERO_INDEX)).getArea_name()));
                        } else {
                            titleText.setText(Utility.getCurrentLanguageValue(Global.getSelectedLocation().getRestaurant_branches().get(ZERO_INDEX).getArea_name()));
                            if (Global.ORDER_MODE.equalsIgnoreCase("2")) {
                                headingText.setText(R.string.pick_up_from);
                            } else {
                                headingText.setText(R.string.dine_in_at);
                            }
                        }
                    }
                    // initialize reads Global.getRestaurant().getId(), so this key is only
                    // meaningful once a restaurant has been loaded.
                    if (params.values.containsKey("UpdateMenu")) {
                        initialize();
                    }

                    // A location change invalidates everything tied to the old branch: the cached
                    // restaurant, branch responses, menu and stored cart are cleared and both
                    // pagers are detached before the restaurant is requested again; the request-22
                    // result then rebuilds the screen.
                    if (params.values.containsKey("LOCATION")) {
                        cartLayout.setVisibility(View.GONE);
                        disclaimerLayout.setVisibility(View.GONE);
                        hideView(RestaurantMenuFragment.this, cartLayout);
                        Global.setRestaurant(null);
                        Global.BRANCH_RESPONSE = new LinkedHashMap<>();
                        Global.setMenu(new ArrayList<>());
                        Utility.removeCartItems(context);
                        menuPager.setAdapter(null);
                        refreshLayout.setVisibility(View.GONE);
                        bannerImage.setVisibility(View.VISIBLE);
                        if (Global.getSelectedLocation() != null || Utility.getBranchGeofence()) {
                            menuPresenter.loadSplashOffer(Utility.getDefaultLanguageValue(Global.getSelectedLocation().getName()), Global.REST_ID, Global.getSelectedBranchId());
                        }
                        bannerPager.setAdapter(null);
                        bannerIndicator.setCount(0);
                        menuPresenter.loadRestaurants(Global.REST_ID, Global.getSelectedBranchId());
                        loadingDialog.show();
                    }
                }
            }
        }
    };

    public RestaurantMenuFragment() {
        // Required empty public constructor
    }

    /**
     * Completes the login detour started from the cart bar. resultCode is not checked; only a
     * non-empty "CART_INTENT" extra in the returned data decides whether the cart opens.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == Constant.LOGIN_ACTIVITY_INTENT && data != null) {
            if (!TextUtils.isEmpty(data.getStringExtra("CART_INTENT"))) {
                CartFragment fragment = CartFragment.newInstance(Global.getRestaurant(), ZERO_INDEX, restaurantDetails);
                fragment.paymentListener = this;
                // The cart is added on top of this fragment, not put in its place, and the
                // "HomeFragment" back-stack entry makes Back return here with its state intact.
                getFragmentManager().beginTransaction().addToBackStack("HomeFragment").add(R.id.frameLayout, fragment).commit();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.layout_cart) {
            // Three cases: an empty cart shows a toast; a signed-out user goes to login with a
            // "CART_INTENT" marker so onActivityResult can open the cart afterwards; otherwise the
            // cart opens directly.
            if (Global.CART_ITEM.size() == 0) {
                Toast.makeText(getActivity(), R.string.select_an_item, Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(Global.SESSION)) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("CART_INTENT", "CART_INTENT");
                startActivityForResult(intent, Constant.LOGIN_ACTIVITY_INTENT);
            } else {
                CartFragment fragment = CartFragment.newInstance(Global.getRestaurant(), ZERO_INDEX, restaurantDetails);
                fragment.paymentListener = this;
                getFragmentManager().beginTransaction().addToBackStack("HomeFragment").add(R.id.frameLayout, fragment).commit();
            }
        } else if (i == R.id.btn_refresh) {
            refreshLayout.setVisibility(View.GONE);
            if (Global.getSelectedLocation() != null || Utility.getBranchGeofence())
                menuPresenter.loadSplashOffer(Utility.getDefaultLanguageValue(Global.getSelectedLocation().getName()), Global.REST_ID, Global.getSelectedBranchId());
            if (Global.getRestaurant() == null) {
                menuPresenter.loadRestaurants(Global.REST_ID, Global.getSelectedBranchId());
            } else {
                menuPresenter.loadMenu(Global.getRestaurant().getId(), restaurantDetails.get("BRANCH_ID"));
            }
            if (!TextUtils.isEmpty(Global.SESSION)) {
                menuPresenter.loadFavourites(Global.REST_ID, Global.getSelectedBranchId());
            }
            loadingDialog.show();
        } else if (i == R.id.layout_location) {

            // Like the other navigation targets, these screens are added over frameLayout with a
            // back-stack entry, so this fragment keeps its view and receiver while they are shown.
            getFragmentManager().beginTransaction().addToBackStack("HomeFragment").add(R.id.frameLayout, LocationSearchFragment.newInstance(true)).commit();
        } else if (i == R.id.btn_search) {

            getFragmentManager().beginTransaction().addToBackStack("HomeFragment").add(R.id.frameLayout, SearchFragment.newInstance(restaurantDetails)).commit();
        } else if (i == R.id.btn_profile) {
            if (!TextUtils.isEmpty(Global.SESSION)) {
                getFragmentManager().beginTransaction().addToBackStack("HomeFragment").add(R.id.frameLayout, new ProfileFragment()).commit();
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        } else if (i == R.id.btn_contact) {

            // commitAllowingStateLoss lets the transaction run even after state has been saved; in
            // that case the contact screen can be lost when the activity is restored.
            getFragmentManager().beginTransaction().addToBackStack("HomeFragment").add(R.id.frameLayout, new ContactFragment()).commitAllowingStateLoss();
        }
    }

    /**
     * Runs setup in a fixed order: receiver registration, presenter creation, view binding,
     * heading, banner request, push token, then either a cached restaurant or a new restaurant
     * request, and finally favourites.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Analytics.viewScreen("Menu");
        FbEvent.viewScreen("Menu");

        View view = inflater.inflate(R.layout.fragment_home_restaurant, container, false);
        // The receiver is registered with each new view but only unregistered in onDestroy, so
        // broadcasts reach it during the whole fragment lifetime.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(eventReceiver, new IntentFilter("EVENT_UPDATE"));
        menuPresenter = new BlinkApi();
        // The presenter reports every response through onResult on this fragment, which is why all
        // request ids are handled in one switch.
        menuPresenter.listener = this;

        //loading dialog instance
        loadingDialog = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        bannerImage = (ImageView) view.findViewById(R.id.image_banner);
        errorText = (TextView) view.findViewById(R.id.text_error);
        headingText = (TextView) view.findViewById(R.id.text_heading);
        titleText = (TextView) view.findViewById(R.id.main_title);
        cartCountText = (TextView) view.findViewById(R.id.text_item_cart);
        cartTotalText = (TextView) view.findViewById(R.id.text_amount);
        disclaimerText = (TextView) view.findViewById(R.id.text_disclaimer);
        disclaimerLayout = (LinearLayout) view.findViewById(R.id.layout_disclaimer);
        cartLayout = (RelativeLayout) view.findViewById(R.id.layout_cart);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        menuPager = (ViewPager) view.findViewById(R.id.pager);
        refreshLayout = (LinearLayout) view.findViewById(R.id.layout_refresh);
        bannerPager = (LoopingViewPager) view.findViewById(R.id.loopViewPager);
        bannerIndicator = (PageIndicatorView) view.findViewById(R.id.indicator);

        // Puts the cart bar in the hidden, transparent state that showCartBar animates from. The
        // view is not laid out yet, so getHeight() returns 0 here and only the alpha change has an
        // effect.
        cartLayout.animate().translationY(view.getHeight()).alpha(0.0f).setDuration(0);

        cartLayout.setOnClickListener(this);
        view.findViewById(R.id.btn_search).setOnClickListener(this);
        view.findViewById(R.id.btn_refresh).setOnClickListener(this);
        view.findViewById(R.id.layout_location).setOnClickListener(this);
        view.findViewById(R.id.btn_profile).setOnClickListener(this);
        view.findViewById(R.id.btn_contact).setOnClickListener(this);

        // With no selected location the heading keeps whatever the layout defines.
        if (Global.getSelectedLocation() != null) {
            if (Global.ORDER_MODE.equalsIgnoreCase("0")) {
                headingText.setText(R.string.deliver_to);
                titleText.setText(Utility.getCurrentLanguageValue(((RestaurantGeofenceResponse.Geofence) GeofenceLookup.getGeofence(ZERO_INDEX)).getArea_name()));
            } else {
                titleText.setText(Utility.getCurrentLanguageValue(Global.getSelectedLocation().getRestaurant_branches().get(ZERO_INDEX).getArea_name()));
                if (Global.ORDER_MODE.equalsIgnoreCase("2")) {
                    headingText.setText(R.string.pick_up_from);
                } else {
                    headingText.setText(R.string.dine_in_at);
                }
            }
        }

        if (Global.getSelectedLocation() != null || Utility.getBranchGeofence()) {
            menuPresenter.loadSplashOffer(Utility.getDefaultLanguageValue(Global.getSelectedLocation().getName()), Global.REST_ID,
                    Global.getSelectedBranchId());
        }

        // The push token is requested only for a signed-in session. Without Google Play services,
        // PushTokenThread (HMS) is started instead of the Firebase call.
        if (!TextUtils.isEmpty(Global.SESSION)) {
            if (GmsAvailability.isAvailable(getContext())) {
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new TokenTaskListener(this));
            } else {
                PushTokenThread thread = new PushTokenThread(this);
                thread.start();
            }
        }

        // A restaurant already in Global with branches is reused without a network call, for
        // example when returning to this screen; otherwise request 22 must complete before the
        // menu can be requested.
        if (Global.getRestaurant() != null && Global.getRestaurant().getRestaurant_branches() != null)
            loadRestaurantDetails();
        else {
            //rest api call to get restaurant details as none is loaded yet
            menuPresenter.loadRestaurants(Global.REST_ID, Global.getSelectedBranchId());
            loadingDialog.show();
        }

        if (!TextUtils.isEmpty(Global.SESSION)) {
            menuPresenter.loadFavourites(Global.REST_ID, Global.getSelectedBranchId());
        }

        return view;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreateView; without it the static LocalBroadcastManager
        // would keep delivering events to a destroyed fragment.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(eventReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns early when the fragment is detached. It reloads favourites, banners and the menu but
     * keeps the current restaurantDetails and its BRANCH_ID.
     */
    private void initialize() {
        if (getContext() == null) return;
        if (!TextUtils.isEmpty(Global.SESSION)) {
            menuPresenter.loadFavourites(Global.REST_ID, Global.getSelectedBranchId());
        }

        if (Global.getSelectedLocation() != null || Utility.getBranchGeofence()) {
            menuPresenter.loadSplashOffer(Utility.getDefaultLanguageValue(Global.getSelectedLocation().getName()),
                    Global.REST_ID, Global.getSelectedBranchId());
        }
        menuPresenter.loadMenu(Global.getRestaurant().getId(), restaurantDetails.get("BRANCH_ID"));
    }

    /**
     * Builds the detail map from the restaurant's first branch, overriding payment fields with a
     * not-selected pay type and CARD_CHECK "0". It shows the disclaimer, builds tabs from a cached
     * menu or requests one, and warns when the restaurant is closed now.
     */
    private void loadRestaurantDetails() {
        restaurantDetails = Utility.getRestaurantDetailMap(Global.getRestaurant(), ZERO_INDEX);
        restaurantDetails.put("PAY_TYPE", String.valueOf(Constant.NOT_SELECTED));
        restaurantDetails.put("CARD_CHECK", "0");
        RestaurantBranches branches = Global.getRestaurant().getRestaurant_branches().get(ZERO_INDEX);
        restaurantDetails.put("LAT", branches.getLat());
        restaurantDetails.put("LNG", branches.getLng());
        restaurantDetails.put("BRANCH_ID", branches.getId());
        restaurantDetails.put("RESTAURANT_ID", Global.getRestaurant().getId());
        restaurantDetails.put("BRANCH_INDEX", String.valueOf(ZERO_INDEX));
        // An empty or null disclaimer hides the whole disclaimer row instead of showing a blank
        // line.
        if (TextUtils.isEmpty(Global.getRestaurant().getRestaurant_branches().get(ZERO_INDEX).getDisclaimer())) {
            disclaimerLayout.setVisibility(View.GONE);
        } else {
            disclaimerLayout.setVisibility(View.VISIBLE);
            disclaimerText.setText(Utility.getCurrentLanguageValue(Global.getRestaurant().getRestaurant_branches().get(ZERO_INDEX).getDisclaimer()));
        }

        if (Global.getMenu().size() > 0) {
            buildMenuTabs();
        } else {
            menuPresenter.loadMenu(Global.getRestaurant().getId(), restaurantDetails.get("BRANCH_ID"));
        }

        if (Global.getRestaurant() != null) {
            // checkTiming decides whether the first branch is open now; nothing is shown while it
            // is open.
            if (!Utility.checkTiming(Global.getRestaurant(), ZERO_INDEX)) {
                // Pre-order-only branches ("1") and those not limited to ASAP ("0") still take
                // orders while closed, so they get the pre-order notice instead of the opening
                // hours.
                if (Global.getRestaurant().getRestaurant_branches().get(ZERO_INDEX).getIsPreOrderOnly().equalsIgnoreCase("1") || Global.getRestaurant().getRestaurant_branches().get(ZERO_INDEX).getIsAsapOnly().equalsIgnoreCase("0")) {
                    showAlert(getString(R.string.closed_at_the_moment_pre_orders_available), getString(R.string.please_note_we_are_closed_right_now_but_pre_orders_can_be_placed_your_order_will_be_dispatched_at_scheduled_time));
                } else {
                    RestaurantBranchTimings timings = Utility.getTiming(Global.getRestaurant(), ZERO_INDEX);
                    // Equal closing and dinner-opening hours mean the two shifts touch, so one
                    // range is shown. Example: 11:00 to 15:00 and 15:00 to 23:00 reads "11:00 to
                    // 23:00"; 11:00 to 15:00 and 18:00 to 23:00 reads "11:00 to 15:00 & 18:00 to
                    // 23:00".
                    if (timings.getClosing_hour().equalsIgnoreCase(timings.getDinner_opening_hour()))
                        showAlert(getString(R.string.closed_at_the_moment), getString(R.string.sorry_this_restaurant_accepts_online_orders_between) + " " + timings.getOpening_hour() + " " + getString(R.string.to) + " " + timings.getDinner_closing_hour() + " " + getString(R.string.only) + ".");
                    else
                        showAlert(getString(R.string.closed_at_the_moment), getString(R.string.sorry_this_restaurant_accepts_online_orders_between) + " " + timings.getOpening_hour() + " " + getString(R.string.to) + " " + timings.getClosing_hour() + " & " + timings.getDinner_opening_hour() + " " + getString(R.string.to) + " " + timings.getDinner_closing_hour() + " " + getString(R.string.only) + ".");
                }
            }
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside, and the OK button has a null listener, so
     * it only closes the dialog.
     */
    private void showAlert(String title, String message) {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder(getContext());
        builder.title = title;
        builder.message = message;
        builder.cancelable = false;
        builder.setPositiveButton(R.string.ok_caps, null).show();
    }

    /**
     * Rebuilding the tabs installs a new adapter that starts on its first or RTL default page, so
     * the page index is saved first and restored afterwards.
     */
    @Override
    public void onCardDetailRejected() {
        int index = menuPager.getCurrentItem();
        buildMenuTabs();
        menuPager.setCurrentItem(index);
    }

    /**
     * Turns the first menu entry's sections into pager pages with custom tab views, restores the
     * cart bar when the cart has items, and for a signed-in user requests the order list used for
     * the review prompt.
     */
    private void buildMenuTabs() {
        // In right-to-left layouts the tabs show a reversed copy of the section list, so the shared
        // Global menu keeps its order however often the tabs are rebuilt.
        ArrayList<AllSection> sections = new ArrayList<>(Global.getMenu().get(ZERO_INDEX).getAll_section());
        if (Utility.isLayoutRtl(getContext()))
            Collections.reverse(sections);
        SectionPagerAdapter adapter = new SectionPagerAdapter(getChildFragmentManager(), Global.getRestaurant(),
                sections, ZERO_INDEX);
        menuPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(menuPager);

        // The loop bound comes from the Global list, but the names come from the copied and
        // possibly reversed list; both have the same length, so index i names the tab at the same
        // position.
        for (int i = 0; i < Global.getMenu().get(ZERO_INDEX).getAll_section().size(); i++) {
            View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_tab, null);
            TextView itemView = view1.findViewById(R.id.tab_text);
            itemView.setText(Utility.getCurrentLanguageValue(sections.get(i).getName()));
            itemView.setGravity(Gravity.CENTER);
            // getTabAt(i) relies on setupWithViewPager having created exactly one tab per adapter
            // page just above.
            tabLayout.getTabAt(i).setCustomView(view1);
        }

        // After reversal the original first section is on the last page, so selecting that page
        // makes RTL users start on the same section as LTR users.
        if (Utility.isLayoutRtl(getContext())) {
            menuPager.setCurrentItem(Global.getMenu().get(ZERO_INDEX).getAll_section().size() - 1);
        }

        // Rebuilding replaces the pager pages, so the cart bar is shown again from the stored
        // quantities whenever the cart is not empty.
        if (Global.CART_ITEM_QUANTITY.size() > 0) {
            showCartBar(cartLayout, String.valueOf(Utility.totalItems(Global.CART_ITEM_QUANTITY)));
        }

        if (!TextUtils.isEmpty(Global.SESSION)) {
            int restId = Global.REST_ID;
            int branchId = Global.getSelectedBranchId();
            ApiService service = ApiClient.getApiService();
            // the first call only builds the request from which the authentication value is computed
            service.getOrderList(Utility.getAuthentication(service.getOrderList("", restId, branchId, 0, 1).request()), restId, branchId, 0, 1)
                    .enqueue(new OrderListCallback(menuPresenter));
        }
    }

    /**
     * Ignores results once the fragment is detached. Each case casts inside a try, so a wrong
     * result type or missing field falls into the catch, which shows the refresh panel with
     * CATCH_ERROR.
     */
    @Override
    public void onResult(int requestId, Object result) {
        if (getActivity() == null)
            return;
        switch (requestId) {
            // Restaurant response: with status "200" and data it is cached and stored globally,
            // then details and menu loading continue; otherwise the loader closes and the refresh
            // panel appears.
            case 22: {
                try {
                    RestaurantResponse data = (RestaurantResponse) result;
                    if (data.getStatus().equalsIgnoreCase("200")) {
                        if (data.getData() != null) {
                            // The branch cache is keyed by the first branch's id, so a later
                            // response for the same branch replaces the earlier entry.
                            Global.BRANCH_RESPONSE.put(data.getData().getRestaurant_branches().get(ZERO_INDEX).getId(), data.getData());
                            Global.setRestaurant(data.getData());
                            // Checked again because the code above may run while the fragment is
                            // being detached; loadRestaurantDetails needs the activity for strings
                            // and dialogs.
                            if (getActivity() == null) return;
                            GooglePayUtil.checkAvailability(getActivity());
                            loadRestaurantDetails();
                            Utility.setDataStatus(getContext(), true);
                        } else {
                            loadingDialog.dismiss();
                            errorText.setText(Constant.SERVICE_ERROR);
                            refreshLayout.setVisibility(View.VISIBLE);
                            Toast.makeText(getActivity(), Constant.SERVICE_ERROR, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        loadingDialog.dismiss();
                        errorText.setText(Constant.SERVICE_ERROR);
                        refreshLayout.setVisibility(View.VISIBLE);
                        Toast.makeText(getActivity(), Constant.SERVICE_ERROR, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    loadingDialog.dismiss();
                    errorText.setText(Constant.CATCH_ERROR);
                    refreshLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }
            }
            break;
            // Menu response: the full list is stored first, then the first entry's sections are
            // replaced by the day-filtered list; -1 tells filterSectionsByDay to use the current
            // day.
            case 60: {
                try {
                    MenuResponse response = (MenuResponse) result;
                    if (response.getStatus().equalsIgnoreCase("200")) {
                        Global.setMenu(response.getData());
                        if (Global.getMenu().size() > 0) {
                            Global.getMenu().get(ZERO_INDEX).setAll_section(
                                    filterSectionsByDay(response.getData().get(ZERO_INDEX).getAll_section(), -1));
                        }
                        buildMenuTabs();
                    } else {
                        errorText.setText(Constant.SERVICE_ERROR);
                        refreshLayout.setVisibility(View.VISIBLE);
                        Toast.makeText(getActivity(), Constant.SERVICE_ERROR, Toast.LENGTH_SHORT).show();
                    }
                    // Dismissed on both status paths because this is the last stage of the loading
                    // sequence.
                    loadingDialog.dismiss();
                } catch (Exception e) {
                    loadingDialog.dismiss();
                    errorText.setText(Constant.CATCH_ERROR);
                    refreshLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 47: {
                try {
                    SplashOfferResponse data = (SplashOfferResponse) result;
                    // Banners are shown only when the status is "200" and the list is non-empty;
                    // otherwise the static banner image stays and no error is shown.
                    if (data.getStatus().equals("200") && data.getData().size() > 0) {
                        bannerImage.setVisibility(View.GONE);
                        showBanners(data.getData());
                    }
                } catch (Exception e) {
                    loadingDialog.dismiss();
                    errorText.setText(Constant.CATCH_ERROR);
                    refreshLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }
            }
            break;
            // Id 0 carries an error message as a plain String, shown both in the refresh panel and
            // in a toast.
            case 0: {
                try {
                    errorText.setText((String) result);
                    refreshLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), (String) result, Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                } catch (Exception e) {
                    loadingDialog.dismiss();
                    errorText.setText(Constant.CATCH_ERROR);
                    refreshLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }
            }
            break;
            // Order list: a review dialog appears only when the first order has a non-empty
            // review_status of "0" and an order status of "3"; any other case does nothing.
            case 16: {
                try {
                    OrderResponse data = (OrderResponse) result;
                    if (data.getStatus().equalsIgnoreCase("200")) {
                        ArrayList<OrderData> orders = data.getData();
                        if (orders.size() > 0 && !TextUtils.isEmpty(orders.get(ZERO_INDEX).getReview_status()) && orders.get(ZERO_INDEX).getReview_status().equalsIgnoreCase("0") && orders.get(ZERO_INDEX).getStatus().equalsIgnoreCase("3")) {
                            ReviewDialog dialog = new ReviewDialog(getContext(), orders.get(ZERO_INDEX).getId());
                            dialog.showDialog();
                        }
                    }
                } catch (Exception e) {
                    loadingDialog.dismiss();
                    errorText.setText(Constant.CATCH_ERROR);
                    refreshLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }
            }
            break;
            // Favourites: the list passes through setBranchDishStatus and setFavouriteDishes; the
            // tabs are rebuilt only when a menu already exists, because otherwise the later menu
            // result builds them.
            case 74: {
                try {
                    FavouriteDishResponse data = (FavouriteDishResponse) result;
                    if (data.getStatus().equalsIgnoreCase("200")) {
                        Global.setFavouriteDish(Utility.setBranchDishStatus(data.getData()));
                        if (Global.getFavouriteDish() != null) {
                            Utility.setFavouriteDishes();
                            if (Global.getMenu().size() > 0) {
                                buildMenuTabs();
                            }
                        }
                    }
                } catch (Exception e) {
                    loadingDialog.dismiss();
                    errorText.setText(Constant.CATCH_ERROR);
                    refreshLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
    }

    /**
     * Keeps banners with no language or whose language text contains the current language name,
     * installs the looping adapter and links the page indicator to it.
     */
    private void showBanners(ArrayList<SplashOfferResponse.BannerData> data) {
        ArrayList<SplashOfferResponse.BannerData> bannerData = new ArrayList<>();
        for (SplashOfferResponse.BannerData banner : data) {
            // contains makes a banner tagged with several language names match each of them.
            if (TextUtils.isEmpty(banner.getLanguage()) || banner.getLanguage().contains(Constant.languageList.get(Utility.getLanguageIndex()).getName())) {
                bannerData.add(banner);
            }
        }

        BannerPagerAdapter adapter = new BannerPagerAdapter(getContext(), bannerData);
        bannerPager.setAdapter(adapter);
        // The count is taken from the pager rather than bannerData, so the indicator matches the
        // pages the looping pager reports.
        bannerIndicator.setCount(bannerPager.getIndicatorCount());

        bannerPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Auto-scroll pauses while a finger is down and resumes on release; returning
                // false lets the pager still receive the touch and handle swipes.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        bannerPager.pauseAutoScroll();
                        break;
                    case MotionEvent.ACTION_UP:
                        bannerPager.resumeAutoScroll();
                        break;
                }
                return false;
            }
        });
        bannerPager.setIndicatorPageChangeListener(new LoopingViewPager.IndicatorPageChangeListener() {
            @Override
            public void onIndicatorProgress(int selectingPosition, float progress) {
                bannerIndicator.setProgress(selectingPosition, progress);
            }

            @Override
            public void onIndicatorPageChange(int newIndicatorPosition) {

            }
        });
        // The indicator is only made visible for two or more banners; with one banner it keeps its
        // layout visibility.
        if (bannerData.size() > 1)
            bannerIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * Two passes. First it keeps sections enabled for the day whose available_from to
     * available_till window contains the current minute and that have at least one sub-section
     * with dishes. Then it removes sub-sections and sections that end up empty or do not match the
     * order mode.
     */
    private ArrayList<AllSection> filterSectionsByDay(ArrayList<AllSection> sectionList, int dayCheck) {
        int dayIndex = dayCheck;
        ArrayList<AllSection> filteredSectionList = new ArrayList<>();

        Calendar c = Calendar.getInstance(Locale.US);
        // Time comes from MyApplication.calendar rather than the device clock, so every time
        // comparison below uses that shared instant.
        c.setTime(MyApplication.calendar.getTime());

        if (dayIndex == -1) {
            dayIndex = c.get(Calendar.DAY_OF_WEEK);
        }

        for (AllSection section : sectionList) {
            // Stays "0" when dayIndex is not one of Calendar's seven day constants, and then no
            // section is kept.
            String dayAvailability = "0";
            switch (dayIndex) {
                case Calendar.SUNDAY:
                    dayAvailability = section.getSun();
                    break;
                case Calendar.MONDAY:
                    dayAvailability = section.getMon();
                    break;
                case Calendar.TUESDAY:
                    dayAvailability = section.getTues();
                    break;
                case Calendar.WEDNESDAY:
                    dayAvailability = section.getWed();
                    break;
                case Calendar.THURSDAY:
                    dayAvailability = section.getThurs();
                    break;
                case Calendar.FRIDAY:
                    dayAvailability = section.getFri();
                    break;
                case Calendar.SATURDAY:
                    dayAvailability = section.getSat();
                    break;
            }

            if (dayAvailability.equalsIgnoreCase("1")) {
                Date currentTime = c.getTime();
                // Times such as "09:00 PM" are joined to today's date and parsed with the 12-hour
                // pattern, so the values must include an AM/PM marker.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
                String currentDate = dateFormat.format(currentTime);
                SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd hh:mm a", Locale.US);
                try {
                    Date openDate = df.parse(currentDate + " " + section.getAvailable_from());
                    Date closeDate = df.parse(currentDate + " " + section.getAvailable_till());
                    // Example for 09:00 PM to 02:00 AM: open today 21:00 is after close today
                    // 02:00, so close moves to tomorrow 02:00. At 22:00 that window contains the
                    // current time and the section is kept.
                    if (openDate.after(closeDate)) {
                        // section runs past midnight: close on the next day
                        Calendar nc = Calendar.getInstance(Locale.US);
                        nc.setTime(closeDate);
                        nc.add(Calendar.DATE, 1);
                        closeDate = nc.getTime();
                        if (currentTime.before(closeDate) && currentTime.before(df.parse(currentDate + " " + section.getAvailable_till()))) {
                            if (dayIndex == -1) {
                                dayIndex = dayIndex - 1;
                                if (dayIndex < 0) dayIndex = 7;
                                return filterSectionsByDay(sectionList, dayIndex);
                            } else {
                                // Before the closing hour the window is shifted back a day
                                // instead. Example: at 01:00 it becomes yesterday 21:00 to today
                                // 02:00, so 01:00 is inside; at 03:00 neither case applies and the
                                // section is dropped.
                                closeDate = df.parse(currentDate + " " + section.getAvailable_till());
                                nc = Calendar.getInstance(Locale.US);
                                nc.setTime(openDate);
                                nc.add(Calendar.DATE, -1);
                                openDate = nc.getTime();
                            }
                        }
                    }
                    // Formatting and reparsing drops seconds, so the comparison works per minute;
                    // after/before are strict, so the exact opening and closing minutes fall
                    // outside the window.
                    Date currentParsedDate = df.parse(df.format(currentTime));
                    if (currentParsedDate.after(openDate) && currentParsedDate.before(closeDate)) {
                        for (AllSubSection subSection : section.getAll_sub_section()) {
                            if (subSection.getDish().size() > 0) {
                                filteredSectionList.add(section);
                                break;
                            }
                        }
                    }
                } catch (ParseException e) {
                    // A time that cannot be parsed only prints a stack trace, and that section is
                    // left out.
                    e.printStackTrace();
                }
            }
        }

        // This pass changes the section objects themselves: each dish list is replaced by the
        // setBranchDishStatus result, and sub-section lists lose entries. The stored menu sees the
        // same changes.
        ArrayList<AllSection> sectionToRemove = new ArrayList<>();
        for (AllSection section : filteredSectionList) {
            ArrayList<AllSubSection> subSectionToRemove = new ArrayList<>();

            for (AllSubSection subSection : section.getAll_sub_section()) {
                subSection.setDish(Utility.setBranchDishStatus(subSection.getDish()));
                if (subSection.getDish().size() <= 0) {
                    subSectionToRemove.add(subSection);
                    continue;
                }
                // Delivery type "1" matches every mode. Otherwise, under modes "0", "2" and "4",
                // the type must equal the mode. Example: in mode "2", types "1" and "2" stay and
                // "0" is removed. Under any other mode nothing is removed here.
                if (!subSection.getDelivery_type().equalsIgnoreCase("1") &&
                        ((!subSection.getDelivery_type().equalsIgnoreCase("0") && Global.ORDER_MODE.equalsIgnoreCase("0")) ||
                                (!subSection.getDelivery_type().equalsIgnoreCase("2") && Global.ORDER_MODE.equalsIgnoreCase("2")) ||
                                (!subSection.getDelivery_type().equalsIgnoreCase("4") && Global.ORDER_MODE.equalsIgnoreCase("4"))))
                    subSectionToRemove.add(subSection);
            }

            // Removal happens after the loop because deleting from a list while iterating over it
            // throws ConcurrentModificationException.
            section.getAll_sub_section().removeAll(subSectionToRemove);
            // A section whose sub-sections were all removed is dropped and skips the mode check.
            if (section.getAll_sub_section().size() <= 0) {
                sectionToRemove.add(section);
                continue;
            }
            if (!section.getDelivery_type().equalsIgnoreCase("1") &&
                    ((!section.getDelivery_type().equalsIgnoreCase("0") && Global.ORDER_MODE.equalsIgnoreCase("0")) ||
                            (!section.getDelivery_type().equalsIgnoreCase("2") && Global.ORDER_MODE.equalsIgnoreCase("2")) ||
                            (!section.getDelivery_type().equalsIgnoreCase("4") && Global.ORDER_MODE.equalsIgnoreCase("4")))) {
                sectionToRemove.add(section);
            }
        }
        filteredSectionList.removeAll(sectionToRemove);

        return filteredSectionList;
    }

    /**
     * Static so it can be called with any view; slides the view down by its height and fades it
     * out over 150 ms, and HideOnAnimationEndListener2 receives the fragment and view for the end
     * of the animation.
     */
    public static void hideView(RestaurantMenuFragment fragment, View view) {
        if (view == null) return;
        view.animate().translationY(view.getHeight()).alpha(0.0f).setDuration(150).setListener(new HideOnAnimationEndListener2(fragment, view));
    }

    /**
     * Slides the bar back to its resting position and fades it in over 150 ms; the total and count
     * labels are filled when the animation starts, so they are current when the bar appears.
     */
    private void showCartBar(final View view, final String quantity) {
        if (view == null) return;
        view.animate().translationY(0).alpha(1.0F).setDuration(150).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                float totalAmount = 0;

                ArrayList<String> sectionData = new ArrayList<>();
                sectionData.addAll(Global.CART_ITEM_QUANTITY.keySet());

                //add current subsection quantity
                for (String sectionId : sectionData) {
                    // CART_ITEM_QUANTITY and CART_ITEM share the same two-level keys, and each
                    // quantity entry needs a matching dish, because the dish is read without a
                    // null check.
                    ArrayList<String> subSectionData = new ArrayList<>(Global.CART_ITEM_QUANTITY.get(sectionId).keySet());
                    for (String subSectionId : subSectionData) {
                        int itemQuantity = Global.CART_ITEM_QUANTITY.get(sectionId).get(subSectionId);
                        Dishes dish = Global.CART_ITEM.get(sectionId).get(subSectionId);
                        // The discount price applies when it is above zero; otherwise the regular
                        // price does. Example: discount "0", price "2.5", quantity 3 adds 7.5;
                        // discount "2.0" with the same price adds 6.0.
                        float priceTemp = Float.parseFloat(dish.getDiscount_price()) > 0 ? Float.parseFloat(dish.getDiscount_price()) : Float.parseFloat(dish.getPrice());
                        Float.parseFloat(dish.getTaxPrice());
                        totalAmount += priceTemp * itemQuantity;
                    }
                }

                cartTotalText.setText(Utility.getCurrentLanguageValue(Global.getRestaurant().getCurrency_symbol()) + " " + Utility.formatNumber(totalAmount));
                view.setVisibility(View.VISIBLE);
                // quantity must be an integer string; exactly 1 uses the singular label and every
                // other value, including 0, uses the plural one.
                if (Integer.parseInt(quantity) == 1)
                    cartCountText.setText("1 " + getString(R.string.item));
                else
                    cartCountText.setText(quantity + " " + getString(R.string.item_multi));
            }
        });
    }
}
