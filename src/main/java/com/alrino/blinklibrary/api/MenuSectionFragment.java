/*
 * Shows the sections of one menu category in a list, with a cart bar pinned below it. The category
 * comes from Global.getMenu() at the POSITION argument. The bar is shown, hidden and retitled from
 * Global cart data and from local "EVENT_UPDATE" broadcasts. The receiver is registered in
 * onCreateView and unregistered in onDestroy. Tapping the bar opens CartFragment over this screen,
 * after a LoginActivity round trip when there is no session. The search and back buttons open
 * SearchFragment or go back.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.activities.LoginActivity;
import com.alrino.blinklibrary.models.order.Dishes;
import com.alrino.blinklibrary.models.order.MenuResponse;
import com.alrino.blinklibrary.utilities.Analytics;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.FbEvent;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

public class MenuSectionFragment extends Fragment implements MenuSectionAdapter.SectionSelectListener, View.OnClickListener, CartFragment.CartListener {

    public static final int DEFAULT_POSITION = 0;
    /**
     * Index into Global.getMenu(); it is replaced by the POSITION argument in onCreateView before
     * any use.
     */
    public int position = DEFAULT_POSITION;
    /**
     * Bound in onCreateView and still null before it. The receiver and updateCartView write into
     * them.
     */
    public TextView cartCountView, cartAmountView;
    public RelativeLayout cartLayout;
    /**
     * Replaced by the DETAIL argument in onCreateView, and then passed unchanged to CartFragment
     * and SearchFragment.
     */
    public HashMap<String, String> detail = new LinkedHashMap<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Opens the cart only for the login request code and only when the result intent carries a
        // non-empty CART_INTENT extra; resultCode is not consulted.
        if (requestCode == Constant.LOGIN_ACTIVITY_INTENT && data != null && !TextUtils.isEmpty(data.getStringExtra("CART_INTENT"))) {
            CartFragment cartFragment = CartFragment.newInstance(Global.getRestaurant(), 0, detail);
            // Registers this fragment as the cart's CartListener, so the cart can report back
            // here.
            cartFragment.paymentListener = this;
            // add, not replace, keeps this fragment under the cart, and the back stack entry
            // "SectionFragment" lets back return to the menu.
            getFragmentManager().beginTransaction().addToBackStack("SectionFragment").add(R.id.frameLayout, cartFragment).commit();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCardDetailRejected() {

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.layout_cart) {
            // An empty cart only shows a toast, so CartFragment is never opened with nothing in
            // it.
            if (Global.CART_ITEM.size() == 0) {
                Toast.makeText(getActivity(), R.string.select_an_item, Toast.LENGTH_SHORT).show();
                return;
            }
            // No session: the user logs in first, and onActivityResult opens the cart when
            // LoginActivity returns.
            if (TextUtils.isEmpty(Global.SESSION)) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("CART_INTENT", "CART_INTENT");
                startActivityForResult(intent, Constant.LOGIN_ACTIVITY_INTENT);
            } else {
                CartFragment cartFragment = CartFragment.newInstance(Global.getRestaurant(), 0, detail);
                cartFragment.paymentListener = this;
                getFragmentManager().beginTransaction().addToBackStack("SectionFragment").add(R.id.frameLayout, cartFragment).commit();
            }
        } else if (viewId == R.id.btn_search) {
            getFragmentManager().beginTransaction().addToBackStack("SectionFragment").add(R.id.frameLayout, SearchFragment.newInstance(detail)).commit();
        } else if (viewId == R.id.btn_back) {
            getActivity().onBackPressed();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        Analytics.viewScreen("Menu Section ");
        FbEvent.viewScreen("Menu Section ");
        View view = inflater.inflate(R.layout.fragment_section, container, false);

        // getArguments() must be non-null here, so the fragment has to be created with a bundle.
        position = getArguments().getInt("POSITION", DEFAULT_POSITION);
        detail = (HashMap<String, String>) getArguments().getSerializable("DETAIL");

        // Paired with the unregister in onDestroy.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(eventReceiver, new IntentFilter("EVENT_UPDATE"));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(layoutManager);
        // The row at position must be a MenuResponse.Data; its getAll_section() list feeds the
        // adapter, and section taps come back to this fragment as listener.
        MenuSectionAdapter menuSectionAdapter = new MenuSectionAdapter(((MenuResponse.Data) Global.getMenu().get(position)).getAll_section());
        menuSectionAdapter.listener = MenuSectionFragment.this;
        recyclerView.setAdapter(menuSectionAdapter);

        TextView title = view.findViewById(R.id.main_title);
        cartCountView = view.findViewById(R.id.text_item_cart);
        cartAmountView = view.findViewById(R.id.text_amount);
        cartLayout = view.findViewById(R.id.layout_cart);

        view.findViewById(R.id.btn_search).setOnClickListener(MenuSectionFragment.this);
        view.findViewById(R.id.btn_back).setOnClickListener(MenuSectionFragment.this);
        cartLayout.setOnClickListener(this);
        title.setText(Utility.getCurrentLanguageValue(((MenuResponse.Data) Global.getMenu().get(position)).getName()));

        // With items in the cart the bar appears with the total count. Otherwise it is hidden at
        // once with a zero-length animation. The view is not laid out yet, so getHeight() is
        // normally 0 here and the alpha of 0 does the hiding.
        if (Global.CART_ITEM_QUANTITY.size() > 0) {
            updateCartView(cartLayout, String.valueOf(Utility.totalItems(Global.CART_ITEM_QUANTITY)));
        } else {
            cartLayout.animate()
                    .translationY(view.getHeight())
                    .alpha(0.0f)
                    .setDuration(0);
        }
        return view;
    }

    /**
     * A null view is ignored, which covers calls that arrive before onCreateView has bound
     * cartLayout. The quantity string must parse as an int, or the listener throws
     * NumberFormatException.
     */
    public final void updateCartView(final View view, final String quantity) {

        if (view == null) {
            return;
        }

        // setListener replaces whatever listener the animator held, including the end listener the
        // hide path installs.
        view.animate()
                .translationY(0)
                .alpha(100.0f)
                .setDuration(150)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);

                        // The subtotal is rebuilt from the Global maps each time the bar is shown.
                        // The category keys are copied into a list before the loop.
                        float subTotal = 0;
                        ArrayList<String> catKeySet = new ArrayList<>();
                        catKeySet.addAll(Global.CART_ITEM_QUANTITY.keySet());

                        for (String catKey : catKeySet) {
                            Set<String> dishNames = Global.CART_ITEM_QUANTITY.get(catKey).keySet();
                            for (String dishName : dishNames) {
                                int quantityCount = Global.CART_ITEM_QUANTITY.get(catKey).get(dishName);
                                // Every entry in CART_ITEM_QUANTITY needs a matching dish in
                                // CART_ITEM under the same keys, or this lookup fails with
                                // NullPointerException.
                                Dishes dishes = Global.CART_ITEM.get(catKey).get(dishName);
                                // A discount price above 0 wins over the list price. For example,
                                // quantity 2 with discount "40" and price "50" adds 80, and with
                                // discount "0" it adds 100.
                                float finalPrice = Float.parseFloat(dishes.getDiscount_price()) > 0 ?
                                        Float.parseFloat(dishes.getDiscount_price()) : Float.parseFloat(dishes.getPrice());
                                // the tax value is parsed but not added to the amount
                                Float.parseFloat(dishes.getTaxPrice());
                                subTotal += quantityCount * finalPrice;
                            }
                        }

                        cartAmountView.setText(Utility.getCurrentLanguageValue(Global.getRestaurant().getCurrency_symbol()) +
                                " " + Utility.formatNumber(subTotal));
                        view.setVisibility(View.VISIBLE);
                        // Only exactly 1 uses the singular R.string.item label; every other count,
                        // 0 included, is followed by R.string.item_multi.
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
        // Unregisters the receiver registered in onCreateView, so broadcasts stop reaching this
        // fragment once it is destroyed.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(eventReceiver);
        super.onDestroy();
    }

    /**
     * Acts only when the EVENT extra is a KeyedParams holding both "Visibility" and "Quantity".
     * "VISIBLE", in any case, shows the bar with that quantity. Any other value slides the bar
     * down and fades it out over 150 ms, and the end of that animation goes to
     * HideOnAnimationEndListener3. "GONE_SUDDEN" also hides the bar at once, before the animation.
     */
    public BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getSerializableExtra("EVENT") != null) {

                KeyedParams eventData = (KeyedParams) intent.getSerializableExtra("EVENT");

                if (eventData != null) {
                    if (eventData.values.size() > 0 &&
                            eventData.values.containsKey("Visibility") &&
                            eventData.values.containsKey("Quantity")) {
                        //show the cart or not
                        if (eventData.values.get("Visibility").equalsIgnoreCase("VISIBLE")) {
                            updateCartView(cartLayout, eventData.values.get("Quantity"));
                        } else {
                            if (eventData.values.get("Visibility").equalsIgnoreCase("GONE_SUDDEN")) {
                                cartLayout.setVisibility(View.GONE);
                            }
                            if (cartLayout != null) {
                                cartLayout.animate()
                                        .translationY(cartLayout.getHeight())
                                        .alpha(0.0f)
                                        .setDuration(150)
                                        .setListener(new HideOnAnimationEndListener3(MenuSectionFragment.this, cartLayout));
                            }
                        }
                    }
                }
            }
        }
    };
}
