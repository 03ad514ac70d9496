/*
 * Shows one dish in detail: an image carousel with a page indicator, localized name and
 * description, price with any discount, a favourite toggle and a quantity selector tied to the
 * cart. The dish and its starting favourite flag arrive as arguments from newInstance and are read
 * in onCreateView. Favourite taps go through BlinkApi, and the replies come back to onResult,
 * which updates the icon and the global favourites. Cart callbacks edit the shared
 * Global.CART_ITEM and Global.CART_ITEM_QUANTITY maps, keyed by dish id and then by an option key.
 * They set the selector's count to the sum of that dish's quantities.
 */
package com.alrino.blinklibrary.api;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.customs.ValueSelector;
import com.alrino.blinklibrary.models.AddFavouriteDishResponse;
import com.alrino.blinklibrary.models.DeleteFavouriteDishResponse;
import com.alrino.blinklibrary.models.order.DishOptions;
import com.alrino.blinklibrary.models.order.DishSubOptions;
import com.alrino.blinklibrary.models.order.Dishes;
import com.alrino.blinklibrary.utilities.Analytics;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.FbEvent;
import com.alrino.blinklibrary.utilities.FirebaseAnalytics;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class DishDetailFragment extends Fragment implements View.OnClickListener, BlinkApi.ResultListener, CartAddHandler.CartAddListener, DishOptionsDialog.CartUpdateListener {

    /**
     * The dish being shown, read from the DISH argument in onCreateView. It is null before that
     * runs.
     */
    public Dishes dish;
    public KProgressHUD progressHud;
    /**
     * Seeded from the IS_FAVOURITE argument. The dish counts as a favourite when this flag is set
     * or when its id is in Global.getFavouriteDishIds.
     */
    public boolean isFavourite = false;
    public ImageView favouriteImage;
    /**
     * The quantity selector from the layout. It stays null until onCreateView runs, which is why
     * the cart callbacks check it before use.
     */
    public ValueSelector valueSelector;

    public DishDetailFragment() {
        new LinkedHashMap<>();
        new LinkedHashMap<>();
    }

    /**
     * Stores the dish and favourite flag as fragment arguments so they come back with the
     * fragment. onCreateView expects the DISH key to be present.
     */
    public static DishDetailFragment newInstance(Dishes dish, boolean isFavourite) {
        DishDetailFragment frag = new DishDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("DISH", dish);
        bundle.putBoolean("IS_FAVOURITE", isFavourite);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.image_favourite) {
            // Favourites need a logged-in session. With an empty SESSION only a toast is shown and
            // no request is sent.
            if (TextUtils.isEmpty(Global.SESSION)) {
                Toast.makeText(getActivity(), R.string.please_login_to_mark_favourite, Toast.LENGTH_SHORT).show();
                return;
            }
            BlinkApi blinkApi = new BlinkApi();
            blinkApi.listener = this;
            // A favourite is added only when neither the global id list nor the local flag marks
            // the dish. In every other case it is removed.
            if (!Global.getFavouriteDishIds().contains(dish.getId()) && !isFavourite) {
                Analytics.markItemFavourite(dish);
                FbEvent.markItemFavourite(dish);
                blinkApi.addFavourite(String.valueOf(dish.getId()));
            } else {
                blinkApi.deleteFavourite(dish.getId());
                Analytics.removeItemFavourite(dish);
            }
            // The HUD stays up until onResult dismisses it.
            progressHud.show();
        } else if (id == R.id.btn_back) {
            getActivity().onBackPressed();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Analytics.viewScreen("Product");
        FbEvent.viewScreen("Product");
        View view = inflater.inflate(R.layout.fragment_dish, container, false);
        // The arguments are read here, and every view set up below relies on dish being non-null.
        dish = (Dishes) getArguments().getSerializable("DISH");
        isFavourite = getArguments().getBoolean("IS_FAVOURITE", false);

        // The HUD is not cancellable, so it stays until code dismisses it.
        progressHud = KProgressHUD.create(getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        Fresco.initialize(getContext());

        valueSelector = view.findViewById(R.id.selector);
        favouriteImage = view.findViewById(R.id.image_favourite);
        ImageView img = view.findViewById(R.id.image_dish);
        TextView txtName = view.findViewById(R.id.text_name);
        TextView txtDesc = view.findViewById(R.id.text_desc);
        TextView itemPriceTxt = view.findViewById(R.id.item_price_txt);
        TextView itemDiscount = view.findViewById(R.id.item_discount_txt);
        txtName.setText(Utility.getCurrentLanguageValue(dish.getName()));
        txtDesc.setText(Utility.getCurrentLanguageValue(dish.getDesc()));

        LoopingViewPager loopingViewPager = view.findViewById(R.id.loopViewPager);

        TextView txt = view.findViewById(R.id.text_indicator);

        // The main image comes first, then the extra dish images. For example, one main image and
        // two extras give 3 pages and an indicator that starts at 1/3.
        ArrayList<String> images = new ArrayList<>();
        images.add(dish.getImg_url());
        for (Dishes.DishImages i : dish.getDish_images()) {
            images.add(i.getImg_url());
        }

        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(getContext(), images, false);
        loopingViewPager.setAdapter(imagePagerAdapter);

        txt.setText(TextUtils.concat(String.valueOf(1), "/", String.valueOf(images.size())));

        loopingViewPager.setIndicatorPageChangeListener(new LoopingViewPager.IndicatorPageChangeListener() {
            @Override
            public void onIndicatorProgress(int selectingPosition, float progress) {

            }

            @Override
            public void onIndicatorPageChange(int newIndicatorPosition) {
                // Pager positions are zero-based, so index 2 of 3 images shows 3/3.
                txt.setText(TextUtils.concat(String.valueOf(newIndicatorPosition + 1), "/", String.valueOf(images.size())));
            }
        });

        imagePagerAdapter.itemClickListener = new ImagePagerAdapter.ItemClickListener() {
            @Override
            public void onItemClicked() {
                CustomImageViewer customImageViewer = new CustomImageViewer(getContext());

                // Opens the full-screen viewer on the same image list, starting at the carousel's
                // current page.
                customImageViewer.setCustomImages(images).setStartPosition(loopingViewPager.getCurrentItem()).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        Toast.makeText(getContext(), "DISMISS", Toast.LENGTH_SHORT).show();
                    }
                }).build();
                customImageViewer.show();
            }
        };

        // With a single image the indicator is hidden but keeps its space in the layout.
        if (images.size() <= 1) {
            txt.setVisibility(View.INVISIBLE);
        }

        // The price layout depends on whether the dish has options and whether discount_price is
        // above zero. Float.parseFloat throws on a null or non-numeric string, so these fields
        // must hold numbers. For a dish without options, with discount "8" and price "10", the
        // discount line shows the currency and 8, while the price line shows 10 struck through.
        if (dish.getDish_options().size() == 0) {
            if (Float.parseFloat(dish.getDiscount_price()) > 0) {
                itemDiscount.setVisibility(View.VISIBLE);
                itemDiscount.setText(Utility.getCurrentLanguageValue(Global.getRestaurant().getCurrency_symbol()) + " " + Utility.formatNumber(dish.getDiscount_price()));
                itemPriceTxt.setPaintFlags(itemPriceTxt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                itemPriceTxt.setText(dish.getPrice());
            } else {
                itemPriceTxt.setText(Utility.getCurrentLanguageValue(Global.getRestaurant().getCurrency_symbol()) + " " + Utility.formatNumber(dish.getPrice()));
            }
        } else {
            // With options and a positive base_price, a From label is used. For example, discount
            // "8" and base "10" show From, the currency and 8, above 10 struck through. A base at
            // or below zero falls back to the plain price.
            if (Float.parseFloat(dish.getDiscount_price()) > 0) {
                if (Float.parseFloat(dish.getBase_price()) > 0) {
                    itemDiscount.setText(getString(R.string.from) + " " + Utility.getCurrentLanguageValue(Global.getRestaurant().getCurrency_symbol()) + " " + Utility.formatNumber(dish.getDiscount_price()));
                    itemPriceTxt.setText(dish.getBase_price());
                } else {
                    itemDiscount.setText(Utility.getCurrentLanguageValue(Global.getRestaurant().getCurrency_symbol()) + " " + Utility.formatNumber(dish.getDiscount_price()));
                    itemPriceTxt.setText(dish.getPrice());
                }
                itemDiscount.setVisibility(View.VISIBLE);
                itemPriceTxt.setPaintFlags(itemPriceTxt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                // Without a discount, the line shows From plus base_price when base_price is
                // positive, otherwise the price with the currency.
                if (Float.parseFloat(dish.getBase_price()) > 0) {
                    itemPriceTxt.setText(getString(R.string.from) + " " + Utility.getCurrentLanguageValue(Global.getRestaurant().getCurrency_symbol()) + " " + Utility.formatNumber(dish.getBase_price()));
                } else {
                    itemPriceTxt.setText(Utility.getCurrentLanguageValue(Global.getRestaurant().getCurrency_symbol()) + " " + Utility.formatNumber(dish.getPrice()));
                }
            }
        }

        // Either source of favourite state is enough to show the marked icon.
        if (Global.getFavouriteDishIds().contains(dish.getId()) || isFavourite) {
            favouriteImage.setImageResource(R.drawable.icon_favourite_mark);
        } else {
            favouriteImage.setImageResource(R.drawable.icon_favorite);
        }

        // The dish is shown as out of stock only when the restaurant enables stock, the dish has
        // branch stock, and that stock is zero or less. In that case the count is zeroed and no
        // count listener is attached.
        if (Global.getRestaurant().getIs_stock_enable().equalsIgnoreCase("1") && dish.getDish_branch_stock() != null && Float.parseFloat(dish.getDish_branch_stock().getStock()) <= 0) {
            valueSelector.setCount(0);
            valueSelector.showOutOfStock();
        } else {
            valueSelector.showAddState();
            // The count is the dish's quantity summed over all its option keys. For example, keys
            // holding 2 and 3 give 5.
            if (Global.CART_ITEM_QUANTITY.containsKey(dish.getId())) {
                int totalQuantity = 0;
                for (String key : Global.CART_ITEM_QUANTITY.get(dish.getId()).keySet()) {
                    totalQuantity += Global.CART_ITEM_QUANTITY.get(dish.getId()).get(key);
                }
                valueSelector.setCount(totalQuantity);
            } else {
                valueSelector.setCount(0);
            }
            // max_stock_allowed must parse as an int, or this throws.
            valueSelector.setMaxLimit(Integer.parseInt(dish.getMax_stock_allowed()));
            // Selector count changes are handed to a CartItemSelectorListener built with this
            // fragment.
            valueSelector.setOnCountListener(new CartItemSelectorListener(this));
        }

        favouriteImage.setOnClickListener(this);
        view.findViewById(R.id.btn_back).setOnClickListener(this);
        Analytics.viewProduct(dish);
        FbEvent.viewProduct(dish);
        FirebaseAnalytics.viewProduct(dish);

        return view;
    }

    @Override
    public void onResult(int responseCode, Object response) {
        // A reply after detaching returns before the HUD is dismissed.
        if (getActivity() == null) {
            return;
        }
        // Code 75 carries an AddFavouriteDishResponse, 76 a DeleteFavouriteDishResponse and 0 a
        // String message. A failed cast lands in the catch and shows the generic error.
        switch (responseCode) {
            case 75: {
                try {
                    AddFavouriteDishResponse favouriteResponse = (AddFavouriteDishResponse) response;
                    if (favouriteResponse.getStatus().equalsIgnoreCase("200")) {
                        // The id from the reply is stored with the dish. An EVENT_UPDATE local
                        // broadcast with a notifyDataSetChanged KeyedParams is then sent to
                        // receivers registered for that action.
                        Utility.addFavouriteDish(dish, favouriteResponse.getData().getId());
                        favouriteImage.setImageResource(R.drawable.icon_favourite_mark);
                        Toast.makeText(getActivity(), Utility.getCurrentLanguageValue(favouriteResponse.getMsg()), Toast.LENGTH_SHORT).show();
                        LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(new Intent("EVENT_UPDATE").putExtra("EVENT", new KeyedParams("notifyDataSetChanged")));
                    } else {
                        Toast.makeText(getActivity(), Utility.getCurrentLanguageValue(favouriteResponse.getMsg()), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ignored) {
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 0: {
                try {
                    Toast.makeText(getActivity(), (String) response, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 76: {
                try {
                    DeleteFavouriteDishResponse favouriteResponse = (DeleteFavouriteDishResponse) response;
                    if (favouriteResponse.getStatus().equalsIgnoreCase("200")) {
                        Toast.makeText(getActivity(), Utility.getCurrentLanguageValue(favouriteResponse.getMsg()), Toast.LENGTH_SHORT).show();
                        Utility.removeFavouriteDish(dish.getId());
                        // Clearing the local flag matters because onClick treats the dish as a
                        // favourite while the flag is set, whatever the global list holds.
                        isFavourite = false;
                        favouriteImage.setImageResource(R.drawable.icon_favorite);
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("EVENT_UPDATE").putExtra("EVENT", new KeyedParams("notifyDataSetChanged")));
                    } else {
                        Toast.makeText(getActivity(), Utility.getCurrentLanguageValue(favouriteResponse.getMsg()), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ignored) {
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
        // Dismissed for every code that reaches here, including codes no case handles.
        progressHud.dismiss();
    }

    /**
     * A count of -1 adds one to the selector's current value; any other count replaces it. The
     * added-to-cart toast shows even when the selector is null.
     */
    public void updateCartCount(int count) {
        if (valueSelector != null) {
            if (count == -1) {
                valueSelector.increment();
            } else {
                valueSelector.setCount(count);
            }
        }
        Toast.makeText(getContext(), R.string.item_added_to_cart, Toast.LENGTH_SHORT).show();
    }

    /**
     * optionQuantities maps option keys to their new quantities. CART_ITEM_QUANTITY must already
     * hold an entry for the dish and for each of these keys, or the unboxing throws.
     */
    @Override
    public void onCartChanged(Dishes dishes, LinkedHashMap<String, Integer> optionQuantities) {
        int total = 0;
        int newCount = 0;
        for (String key : optionQuantities.keySet()) {
            // total sums the old quantities, each read before its key is overwritten or removed.
            total += Global.CART_ITEM_QUANTITY.get(dishes.getId()).get(key);

            // A zero quantity drops the key from both cart maps, so the two maps keep the same
            // keys.
            if (optionQuantities.get(key) == 0) {
                Global.CART_ITEM_QUANTITY.get(dishes.getId()).remove(key);
                Global.CART_ITEM.get(dishes.getId()).remove(key);
            } else {
                Global.CART_ITEM_QUANTITY.get(dishes.getId()).put(key, optionQuantities.get(key));
            }
        }

        // newCount sums every key left for the dish, including keys not in optionQuantities. When
        // none remain, the dish is removed from both maps. For example, old A=2 and B=1 with new
        // A=0 and B=1 give total 3, newCount 1, and 2 reported as removed.
        if (Global.CART_ITEM_QUANTITY.get(dishes.getId()).size() > 0) {
            for (String key : Global.CART_ITEM_QUANTITY.get(dishes.getId()).keySet()) {
                newCount += Global.CART_ITEM_QUANTITY.get(dishes.getId()).get(key);
            }
        } else {
            Global.CART_ITEM_QUANTITY.remove(dishes.getId());
            Global.CART_ITEM.remove(dishes.getId());
        }

        if (total > newCount) {
            Toast.makeText(getContext(), R.string.item_removed_from_cart, Toast.LENGTH_SHORT).show();
        }
        int deltaCount = total - newCount;
        Analytics.removeItem(dishes, deltaCount);
        FirebaseAnalytics.removeItem(dishes, deltaCount);

        if (valueSelector != null) {
            if (newCount == -1) {
                valueSelector.increment();
            } else {
                valueSelector.setCount(newCount);
            }
        }
    }

    @Override
    public void addToCart(boolean isEdit, Dishes mDishes, int quantity) {
        // Edits return at once; only new additions change the cart here.
        if (isEdit) {
            return;
        }
        // The key is the dish id and a dash, followed for each option by entries of the form
        // optionId:subOptionId#quantity, each ending in a comma. Each option's group is passed
        // through StringUtils2.sliceString and closed with a bar. For example, dish 12 with option
        // 3 and sub-option 7 at quantity 1 appends 3:7#1, before slicing. Identical picks give
        // identical keys, so their quantities stack.
        String cartKeyTemp = mDishes.getId() + "-";
        for (DishOptions dishOption : mDishes.getDish_options()) {
            for (DishSubOptions dishSubOption : dishOption.getDish_sub_options()) {
                cartKeyTemp = TextUtils.concat(cartKeyTemp, dishOption.getId(), ":", dishSubOption.getId(), "#", String.valueOf(dishSubOption.getQuantity()), ",").toString();
            }
            cartKeyTemp = TextUtils.concat(StringUtils2.sliceString(cartKeyTemp, 1, 0), "|").toString();
        }
        String cartKey = StringUtils2.sliceString(cartKeyTemp, 1, 0);
        // An existing key adds to its stored quantity. A new key is put into both maps, which
        // needs CART_ITEM to hold a map for this dish whenever CART_ITEM_QUANTITY does.
        if (Global.CART_ITEM_QUANTITY.containsKey(mDishes.getId())) {
            if (Global.CART_ITEM_QUANTITY.get(mDishes.getId()).containsKey(cartKey)) {
                int dishCartQuantity = Global.CART_ITEM_QUANTITY.get(mDishes.getId()).get(cartKey);
                int newQuantity = dishCartQuantity + quantity;
                Global.CART_ITEM_QUANTITY.get(mDishes.getId()).put(cartKey, newQuantity);
            } else {
                Global.CART_ITEM.get(mDishes.getId()).put(cartKey, mDishes);
                Global.CART_ITEM_QUANTITY.get(mDishes.getId()).put(cartKey, quantity);
            }
            // The selector gets the dish's total over all keys, not just the quantity of this key.
            int iterCount = 0;
            for (String key : Global.CART_ITEM_QUANTITY.get(mDishes.getId()).keySet()) {
                iterCount += Global.CART_ITEM_QUANTITY.get(mDishes.getId()).get(key);
            }
            updateCartCount(iterCount);
        } else {
            // For the first entry of this dish, both per-dish maps are created with this one key.
            LinkedHashMap<String, Dishes> mMap = new LinkedHashMap<>();
            LinkedHashMap<String, Integer> mQuantityMap = new LinkedHashMap<>();
            mMap.put(cartKey, mDishes);
            mQuantityMap.put(cartKey, quantity);
            Global.CART_ITEM.put(mDishes.getId(), mMap);
            Global.CART_ITEM_QUANTITY.put(mDishes.getId(), mQuantityMap);
            updateCartCount(quantity);
        }
        // Analytics record only the quantity just added.
        Analytics.addItem(mDishes, quantity);
        FbEvent.addItem(mDishes, quantity);
        FirebaseAnalytics.addItem(mDishes, quantity);
    }
}
