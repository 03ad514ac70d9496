/*
 * Reports cart, checkout, purchase, login, sign-up and item-view events to Firebase Analytics
 * through one shared instance. Item details come from Dishes objects, from OrderRequest order
 * lines or from the cart maps in Global, and the currency always comes from Global's current
 * restaurant. Each method builds a Bundle of standard Firebase parameters, or a Bundle holding a
 * list of item Bundles, and logs it under one event. Every method catches any exception and only
 * prints it, so a parse error or missing value drops that whole event. Unlike FbEvent, none of
 * these methods checks a resource flag first.
 */
package com.alrino.blinklibrary.utilities;

import android.os.Bundle;

import com.alrino.blinklibrary.MyApplication;
import com.alrino.blinklibrary.models.order.Dishes;
import com.alrino.blinklibrary.models.order.OrderRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;

public class FirebaseAnalytics {

    /**
     * Obtained once when the class loads and shared by every method.
     */
    private static com.google.firebase.analytics.FirebaseAnalytics mFirebaseAnalytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(MyApplication.a);

    public static void addItem(Dishes menuItem, int qty) {

        try {

            Bundle parameters = new Bundle();

            parameters.putString(com.google.firebase.analytics.FirebaseAnalytics.Param.ITEM_ID, menuItem.getId());
            parameters.putString(com.google.firebase.analytics.FirebaseAnalytics.Param.ITEM_NAME, menuItem.getName());
            // The price string is parsed here; a value that is not a number throws, and the
            // add-to-cart event is skipped.
            parameters.putDouble(com.google.firebase.analytics.FirebaseAnalytics.Param.PRICE, Double.parseDouble(menuItem.getPrice()));
            parameters.putInt(com.google.firebase.analytics.FirebaseAnalytics.Param.QUANTITY, qty);
            parameters.putString(com.google.firebase.analytics.FirebaseAnalytics.Param.CURRENCY, Global.getRestaurant().getCurrency());

            Bundle bundle = new Bundle();

            // The single item Bundle is nested under the ITEMS key by itself, with no list around
            // it.
            bundle.putBundle(com.google.firebase.analytics.FirebaseAnalytics.Param.ITEMS, parameters);

            mFirebaseAnalytics.logEvent(com.google.firebase.analytics.FirebaseAnalytics.Event.ADD_TO_CART, bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void beginCheckout() {

        try {

            ArrayList<Bundle> parameters = new ArrayList<>();
            ArrayList<Bundle> itemFirebaseParameters = new ArrayList<>();

            float total = 0f;

            // Walks the cart as restaurant key, then item key, reading quantities from
            // CART_ITEM_QUANTITY and dishes from CART_ITEM under the same two keys. Both maps must
            // hold matching keys, or the lookup below yields null and the whole checkout event is
            // lost.
            Iterator outer1 = Global.CART_ITEM_QUANTITY.keySet().iterator();

            while (outer1.hasNext()) {

                String rest = (String) outer1.next();
                Iterator inner = Global.CART_ITEM_QUANTITY.get(rest).keySet().iterator();

                while (inner.hasNext()) {

                    String item = (String) inner.next();

                    Dishes menuItem = Global.CART_ITEM.get(rest).get(item);

                    Bundle eachParameter = new Bundle();

                    eachParameter.putString(com.google.firebase.analytics.FirebaseAnalytics.Param.ITEM_ID, menuItem.getId());
                    eachParameter.putString(com.google.firebase.analytics.FirebaseAnalytics.Param.ITEM_NAME, menuItem.getName());
                    // The reported item price is always the list price, while the subtotal below
                    // uses the discounted price when there is one.
                    eachParameter.putDouble(com.google.firebase.analytics.FirebaseAnalytics.Param.PRICE, Double.parseDouble(menuItem.getPrice()));
                    eachParameter.putInt(com.google.firebase.analytics.FirebaseAnalytics.Param.QUANTITY, Global.CART_ITEM_QUANTITY.get(rest).get(item));
                    eachParameter.putString(com.google.firebase.analytics.FirebaseAnalytics.Param.CURRENCY, Global.getRestaurant().getCurrency());

                    parameters.add(eachParameter);

                    // A discount price above zero wins over the list price: price "500" with
                    // discount "450" uses 450, and discount "0" falls back to 500.
                    float disPrice = Float.parseFloat(menuItem.getDiscount_price()) > 0 ? Float.parseFloat(menuItem.getDiscount_price()) : Float.parseFloat(menuItem.getPrice());

                    // Accumulates quantity times the effective price; quantity 2 at 450 adds 900
                    // to the running total.
                    total = total + (Global.CART_ITEM_QUANTITY.get(rest).get(item) * disPrice);
                }
            }

            //ADD ITEMS To FIRST BUNDLE

            Bundle bundleAllItems = new Bundle();

            bundleAllItems.putParcelableArrayList(com.google.firebase.analytics.FirebaseAnalytics.Param.ITEMS, parameters);

            // The sum passes through Utility.formatNumber and is parsed back without its grouping
            // commas.
            bundleAllItems.putFloat("Subtotal", Float.parseFloat(Utility.formatNumber(total).replace(",", "")));

            // The Source value marks every checkout event as coming from the Android client.
            bundleAllItems.putString("Source", "ANDROID");

            mFirebaseAnalytics.logEvent(com.google.firebase.analytics.FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundleAllItems);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public static void placeOrder(OrderRequest mc, String orderId) {

        try {

            ArrayList<Bundle> parameters = new ArrayList<>();

            // Each order line becomes one item Bundle, in the order the lines appear in the
            // request.
            for (OrderRequest.OrderDetailsUpload orderDetailsUpload : mc.getOrderDetails()) {

                Bundle eachParameter = new Bundle();

                eachParameter.putString(com.google.firebase.analytics.FirebaseAnalytics.Param.ITEM_ID, orderDetailsUpload.getDishId());
                eachParameter.putString(com.google.firebase.analytics.FirebaseAnalytics.Param.ITEM_NAME, orderDetailsUpload.getDishName());
                eachParameter.putDouble(com.google.firebase.analytics.FirebaseAnalytics.Param.PRICE, Double.parseDouble(orderDetailsUpload.getPrice()));
                // The quantity arrives as a string and must parse as an int; a value such as "2.0"
                // throws and the whole purchase event is not logged.
                eachParameter.putInt(com.google.firebase.analytics.FirebaseAnalytics.Param.QUANTITY, Integer.parseInt(orderDetailsUpload.getQuantity()));
                eachParameter.putString(com.google.firebase.analytics.FirebaseAnalytics.Param.CURRENCY, Global.getRestaurant().getCurrency());

                parameters.add(eachParameter);


            }
            //ADD ITEMS To FIRST BUNDLE

            Bundle bundleAllItems = new Bundle();

            bundleAllItems.putParcelableArrayList(com.google.firebase.analytics.FirebaseAnalytics.Param.ITEMS, parameters);

            // The transaction id comes from the caller, not from the request, so the order id must
            // already be known when this is called.
            bundleAllItems.putString(com.google.firebase.analytics.FirebaseAnalytics.Param.TRANSACTION_ID, orderId);

            // The total, tax and delivery charge strings are each parsed as doubles, and a
            // non-numeric value in any of them drops the purchase event.
            bundleAllItems.putDouble(com.google.firebase.analytics.FirebaseAnalytics.Param.VALUE, Double.parseDouble(mc.getTotalprice()));

            bundleAllItems.putDouble(com.google.firebase.analytics.FirebaseAnalytics.Param.TAX, Double.parseDouble(mc.getTax()));

            bundleAllItems.putDouble(com.google.firebase.analytics.FirebaseAnalytics.Param.SHIPPING, Double.parseDouble(mc.getDelivery_charges()));

            bundleAllItems.putString(com.google.firebase.analytics.FirebaseAnalytics.Param.CURRENCY, Global.getRestaurant().getCurrency());

            // The promo code is copied as given, even when the order has none.
            bundleAllItems.putString(com.google.firebase.analytics.FirebaseAnalytics.Param.COUPON, mc.getPromo_code());

            mFirebaseAnalytics.logEvent(com.google.firebase.analytics.FirebaseAnalytics.Event.PURCHASE, bundleAllItems);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the same nested single-item Bundle as addItem, but logs it as a remove-from-cart
     * event.
     */
    public static void removeItem(Dishes menuItem, int qty) {

        try {

            Bundle parameters = new Bundle();

            parameters.putString(com.google.firebase.analytics.FirebaseAnalytics.Param.ITEM_ID, menuItem.getId());
            parameters.putString(com.google.firebase.analytics.FirebaseAnalytics.Param.ITEM_NAME, menuItem.getName());
            parameters.putDouble(com.google.firebase.analytics.FirebaseAnalytics.Param.PRICE, Double.parseDouble(menuItem.getPrice()));
            parameters.putInt(com.google.firebase.analytics.FirebaseAnalytics.Param.QUANTITY, qty);
            parameters.putString(com.google.firebase.analytics.FirebaseAnalytics.Param.CURRENCY, Global.getRestaurant().getCurrency());

            Bundle bundle = new Bundle();

            bundle.putBundle(com.google.firebase.analytics.FirebaseAnalytics.Param.ITEMS, parameters);

            mFirebaseAnalytics.logEvent(com.google.firebase.analytics.FirebaseAnalytics.Event.REMOVE_FROM_CART, bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void userLogin() {

        try {

            // A new formatter is built on each call; its output goes into the TimeStamp parameter
            // below.
            SimpleDateFormat timeStamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZZZZZ");

            Bundle mBundle = new Bundle();

            // The user fields are taken from Global as they stand at call time and sent under
            // custom keys, not standard Firebase parameters.
            mBundle.putString("UserPhone", Global.CONTACT_NUM);

            mBundle.putString("UserName", Global.USERNAME);

            mBundle.putString("UserEmail", Global.EMAIL);

            mBundle.putString("UserSocialPlatform", Global.SOCIAL_PLATFORM);

            mBundle.putString("Source", "ANDROID");

            mBundle.putString("TimeStamp", timeStamp.format(MyApplication.b.getTime()));

            // Uses the literal event name "login"; userRegister sends the same payload, differing
            // only in its event name.
            mFirebaseAnalytics.logEvent("login", mBundle);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public static void userRegister() {

        try {

            SimpleDateFormat timeStamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZZZZZ");

            Bundle mBundle = new Bundle();

            mBundle.putString("UserPhone", Global.CONTACT_NUM);

            mBundle.putString("UserName", Global.USERNAME);

            mBundle.putString("UserEmail", Global.EMAIL);

            mBundle.putString("UserSocialPlatform", Global.SOCIAL_PLATFORM);

            mBundle.putString("Source", "ANDROID");

            mBundle.putString("TimeStamp", timeStamp.format(MyApplication.b.getTime()));

            // Logged under the literal name "sign_up", with the same fields as userLogin.
            mFirebaseAnalytics.logEvent("sign_up", mBundle);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public static void viewProduct(Dishes menuItem) {

        try {

            Bundle parameters = new Bundle();

            // Item id, name, price and currency are nested as a single item under ITEMS, without a
            // quantity.
            parameters.putString(com.google.firebase.analytics.FirebaseAnalytics.Param.ITEM_ID, menuItem.getId());

            parameters.putString(com.google.firebase.analytics.FirebaseAnalytics.Param.ITEM_NAME, menuItem.getName());

            parameters.putDouble(com.google.firebase.analytics.FirebaseAnalytics.Param.PRICE, Double.parseDouble(menuItem.getPrice()));

            parameters.putString(com.google.firebase.analytics.FirebaseAnalytics.Param.CURRENCY, Global.getRestaurant().getCurrency());

            Bundle bundle = new Bundle();

            bundle.putBundle(com.google.firebase.analytics.FirebaseAnalytics.Param.ITEMS, parameters);

            mFirebaseAnalytics.logEvent(com.google.firebase.analytics.FirebaseAnalytics.Event.VIEW_ITEM, bundle);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public static void searchItem(String term) {
    }

}
