/*
 * Reads the section and restaurant details from its arguments in onCreateView and builds one tab
 * per sub-section over a pager. It registers a local receiver for "EVENT_UPDATE" broadcasts that
 * shows or hides the cart bar, and onDestroy unregisters it. The bar's count and sub-total are
 * computed from the shared Global.CART_ITEM_QUANTITY and Global.CART_ITEM maps each time it slides
 * in. Search and the cart are added on top of this screen in the activity's frameLayout with a
 * back-stack entry; tapping the bar opens the cart, after a login round trip when no session
 * exists.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.activities.LoginActivity;
import com.alrino.blinklibrary.models.order.AllSection;
import com.alrino.blinklibrary.models.order.Dishes;
import com.alrino.blinklibrary.utilities.Analytics;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.FbEvent;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * One menu section (argument SECTION) with its sub-sections as tabs, each page a dish list, and
 * the cart bar that slides in while the cart holds items. DETAIL carries the restaurant details
 * the cart and search need.
 */
public class AnimationHost extends Fragment implements View.OnClickListener {

    public AllSection section;
    public HashMap<String, String> detail = new LinkedHashMap<>();
    public RelativeLayout cartLayout;
    public TextView cartCountView, cartAmountView;

    public BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a KeyedParams under "EVENT" holding both "Visibility" and "Quantity" is acted
            // on; other broadcasts are ignored. "VISIBLE" (any case) slides the bar in with that
            // quantity. Any other value slides it down by its own height while fading it, and
            // "GONE_SUDDEN" also hides it at once before that animation.
            KeyedParams params = (KeyedParams) intent.getSerializableExtra("EVENT");
            if (params != null && params.values.containsKey("Visibility") && params.values.containsKey("Quantity")) {
                if (params.values.get("Visibility").equalsIgnoreCase("VISIBLE")) {
                    showCartBar(cartLayout, params.values.get("Quantity"));
                } else {
                    if (params.values.get("Visibility").equalsIgnoreCase("GONE_SUDDEN")) {
                        cartLayout.setVisibility(View.GONE);
                    }
                    cartLayout.animate().translationY(cartLayout.getHeight()).alpha(0.0f).setDuration(150)
                            .setListener(new HideOnAnimationEndListener(AnimationHost.this, cartLayout));
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both SECTION and DETAIL are required: section is dereferenced on the next lines, and
        // detail is handed on to search and the cart.
        section = (AllSection) getArguments().getSerializable("SECTION");
        detail = (HashMap<String, String>) getArguments().getSerializable("DETAIL");
        Analytics.viewScreen("Menu Section " + section.getName());
        FbEvent.viewScreen("Menu Section " + section.getName());

        View view = inflater.inflate(R.layout.fragment_section_detail, container, false);
        // Paired with the unregister in onDestroy.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(eventReceiver, new IntentFilter("EVENT_UPDATE"));

        ((TextView) view.findViewById(R.id.main_title)).setText(Utility.getCurrentLanguageValue(section.getName()));
        cartLayout = view.findViewById(R.id.layout_cart);
        cartCountView = view.findViewById(R.id.text_item_cart);
        cartAmountView = view.findViewById(R.id.text_amount);
        view.findViewById(R.id.btn_back).setOnClickListener(this);
        view.findViewById(R.id.btn_search).setOnClickListener(this);
        cartLayout.setOnClickListener(this);

        ViewPager pager = view.findViewById(R.id.pager);
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        pager.setAdapter(new SectionPagerAdapter(getChildFragmentManager(), Global.getRestaurant(), 0,
                section.getAll_sub_section(), null));
        tabLayout.setupWithViewPager(pager);
        // getTabAt(i) relies on setupWithViewPager having created the tabs from the adapter's
        // pages, one per sub-section, before each tab gets its custom view.
        for (int i = 0; i < section.getAll_sub_section().size(); i++) {
            View tab = inflater.inflate(R.layout.layout_tab, null);
            TextView tabText = tab.findViewById(R.id.tab_text);
            tabText.setText(Utility.getCurrentLanguageValue(section.getAll_sub_section().get(i).getName()));
            tabText.setGravity(Gravity.CENTER);
            tabLayout.getTabAt(i).setCustomView(tab);
        }
        // With zero or one sub-section the tab strip is hidden, as there is nothing to switch
        // between.
        if (section.getAll_sub_section().size() <= 1) {
            tabLayout.setVisibility(View.GONE);
        }

        // On entry the bar matches the current cart. It is slid in with the total item count, or
        // faded to transparent with zero duration so it starts invisible without an animation.
        if (Global.CART_ITEM_QUANTITY.size() > 0) {
            showCartBar(cartLayout, String.valueOf(Utility.totalItems(Global.CART_ITEM_QUANTITY)));
        } else {
            cartLayout.animate().translationY(view.getHeight()).alpha(0.0f).setDuration(0);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            getActivity().onBackPressed();
        } else if (id == R.id.btn_search) {
            getFragmentManager().beginTransaction().addToBackStack("SectionFragment").add(R.id.frameLayout, SearchFragment.newInstance(detail)).commit();
        } else if (id == R.id.layout_cart) {
            // Three outcomes: an empty cart shows a hint, and an empty Global.SESSION sends the
            // user to LoginActivity with "CART_INTENT" so the result can reopen the cart.
            // Otherwise the cart opens directly.
            if (Global.CART_ITEM.size() == 0) {
                Toast.makeText(getActivity(), R.string.select_an_item, Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(Global.SESSION)) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("CART_INTENT", "CART_INTENT");
                // The request code is the one onActivityResult matches to reopen the cart after
                // login.
                startActivityForResult(intent, Constant.LOGIN_ACTIVITY_INTENT);
            } else {
                openCart();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 62037: login started from the cart bar; CART_INTENT in the result opens the cart.
        if (requestCode == Constant.LOGIN_ACTIVITY_INTENT && data != null && !TextUtils.isEmpty(data.getStringExtra("CART_INTENT"))) {
            // resultCode is not checked; only the CART_INTENT extra in the returned data decides
            // whether the cart opens.
            openCart();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void openCart() {
        // Added over this screen rather than replacing it, with the back-stack entry
        // "SectionFragment", so back returns to the section.
        CartFragment cartFragment = CartFragment.newInstance(Global.getRestaurant(), 0, detail);
        getFragmentManager().beginTransaction().addToBackStack("SectionFragment").add(R.id.frameLayout, cartFragment).commit();
    }

    /**
     * Slides the cart bar in with the item count and the sub-total (discount price when above 0).
     */
    public final void showCartBar(final View view, final String quantity) {
        if (view == null) return;
        // The totals are computed when the slide-in animation starts, so they reflect the cart
        // maps at that moment.
        view.animate().translationY(0).alpha(1.0f).setDuration(150).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                float subTotal = 0;
                // Sums quantity times unit price over each dish id and each variant key in
                // CART_ITEM_QUANTITY; every such key must also exist in CART_ITEM. Example: 2 of a
                // dish priced 10 with discount 8 plus 1 priced 5 with discount 0 gives 2×8 + 1×5 =
                // 21.
                for (String dishId : Global.CART_ITEM_QUANTITY.keySet()) {
                    for (String key : Global.CART_ITEM_QUANTITY.get(dishId).keySet()) {
                        Dishes dish = Global.CART_ITEM.get(dishId).get(key);
                        // The discount price is used only when it parses to a value strictly above
                        // 0; both prices must be numeric strings.
                        float price = Float.parseFloat(dish.getDiscount_price()) > 0 ?
                                Float.parseFloat(dish.getDiscount_price()) : Float.parseFloat(dish.getPrice());
                        subTotal += Global.CART_ITEM_QUANTITY.get(dishId).get(key) * price;
                    }
                }
                cartAmountView.setText(Utility.getCurrentLanguageValue(Global.getRestaurant().getCurrency_symbol())
                        + " " + Utility.formatNumber(subTotal));
                view.setVisibility(View.VISIBLE);
                // quantity must parse as an integer; exactly 1 uses the singular label, and any
                // other number, 0 included, uses the plural string.
                if (Integer.parseInt(quantity) == 1) {
                    cartCountView.setText("1 " + getString(R.string.item));
                } else {
                    cartCountView.setText(quantity + " " + getString(R.string.item_multi));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreateView, so the receiver stops getting cart events once
        // the fragment is destroyed.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(eventReceiver);
        super.onDestroy();
    }
}
