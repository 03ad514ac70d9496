/*
 * Sends commerce, search, registration and screen-view events to the Facebook App Events SDK
 * through one shared logger. Each public static method first reads the fb_analytics_enable boolean
 * resource and returns without logging when it is false. Event parameters are drawn from the
 * caller's arguments and from shared state in Global, mainly the current restaurant's currency and
 * the stored user fields. Every method wraps its body in a catch-all, so a failure anywhere only
 * prints a stack trace and that one event is not sent.
 */
package com.alrino.blinklibrary.utilities;

import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.alrino.blinklibrary.MyApplication;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.order.Dishes;
import com.alrino.blinklibrary.models.order.OrderRequest;

import java.math.BigDecimal;
import java.util.Currency;

public class FbEvent {

    /**
     * Created once when the class is first loaded and reused by every method below.
     */
    private static AppEventsLogger logger = AppEventsLogger.newLogger(MyApplication.a);

    public static void addItem(Dishes menuItem, int qty) {

        try {

            // The resource flag is read on every call, so it can differ per build configuration
            // without touching the call sites.
            if (!Global.CONTEXT.getResources().getBoolean(R.bool.fb_analytics_enable)) {

                return;
            }

            Bundle parameters = new Bundle();

            // Only a non-empty currency equal to "Rs." (case ignored) becomes "PKR"; any other
            // value, including an empty or null one, is passed through unchanged.
            if (!TextUtils.isEmpty(Global.getRestaurant().getCurrency()) && Global.getRestaurant().getCurrency().equalsIgnoreCase("Rs."))

            {

                parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "PKR");

            } else {

                parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, Global.getRestaurant().getCurrency());
            }

            parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");

            JsonObject mObj = new JsonObject();

            mObj.addProperty("id", menuItem.getId());
            mObj.addProperty("name", menuItem.getName());
            mObj.addProperty("quantity", String.valueOf(qty));

            // The content parameter is a JSON string, for example
            // {"id":"12","name":"Tea","quantity":"3"}, with the quantity stored as text rather
            // than a number.
            parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT, new Gson().toJson(mObj));


            // The value to sum is unit price times quantity: a price of "250" with qty 3 gives
            // 750.0. A price string that is not a number throws here and the event is dropped.
            logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, Double.parseDouble(menuItem.getPrice()) * qty, parameters);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void markItemFavourite(Dishes menuItem) {

        try {

            if (!Global.CONTEXT.getResources().getBoolean(R.bool.fb_analytics_enable)) {

                return;
            }

            Bundle parameters = new Bundle();
            // Unlike addItem, the currency is sent as stored, with no "Rs." to PKR mapping, and
            // the price goes in as a string parameter instead of the numeric value argument.
            parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, Global.getRestaurant().getCurrency());
            parameters.putString(AppEventsConstants.EVENT_PARAM_VALUE_TO_SUM, menuItem.getPrice());
            parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT, menuItem.getName());

            logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_WISHLIST, parameters);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void placeOrder(OrderRequest mc) {

        try {

            if (!Global.CONTEXT.getResources().getBoolean(R.bool.fb_analytics_enable)) {

                return;
            }

            Currency ci;

            // An empty or null restaurant currency, or "Rs." in any case, falls back to PKR.
            if (TextUtils.isEmpty(Global.getRestaurant().getCurrency()) || Global.getRestaurant().getCurrency().equalsIgnoreCase("Rs.")) {

                ci = Currency.getInstance("PKR");


            } else {

                // Currency.getInstance throws for anything that is not an ISO 4217 code, for
                // example "$", and the purchase is then not logged.
                ci = Currency.getInstance(Global.getRestaurant().getCurrency());
            }


            // The order total string is parsed to a double and wrapped in a BigDecimal as the
            // purchase amount; a non-numeric total drops the event.
            logger.logPurchase(BigDecimal.valueOf(Double.parseDouble(mc.getTotalprice())), ci);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //_______________________SEARCH_____________________________

    public static void searchItem(String string) {

        try {

            if (!Global.CONTEXT.getResources().getBoolean(R.bool.fb_analytics_enable)) {

                return;
            }

            Bundle parameters = new Bundle();

            parameters.putString(AppEventsConstants.EVENT_PARAM_SEARCH_STRING, string);

            logger.logEvent(AppEventsConstants.EVENT_NAME_SEARCHED, parameters);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public static void userRegister() {

        try {

            if (!Global.CONTEXT.getResources().getBoolean(R.bool.fb_analytics_enable)) {

                return;
            }

            Bundle parameters = new Bundle();

            JsonObject mObj = new JsonObject();

            // The name, email and phone are read from Global at call time, so they must already be
            // filled in when this runs.
            mObj.addProperty("name", Global.USERNAME);

            mObj.addProperty("email", Global.EMAIL);

            mObj.addProperty("phone", Global.CONTACT_NUM);

            parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT, new Gson().toJson(mObj));

            logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, parameters);

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    public static void viewProduct(Dishes menuItem) {

        try {

            if (!Global.CONTEXT.getResources().getBoolean(R.bool.fb_analytics_enable)) {

                return;
            }

            JsonObject mObj = new JsonObject();

            mObj.addProperty("id", menuItem.getId());
            mObj.addProperty("name", menuItem.getName());

            Bundle parameters = new Bundle();

            // The "view_product" content type tells these events apart from viewScreen, which logs
            // the same event name with no content type.
            parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "view_product");

            parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT, new Gson().toJson(mObj));

            if (!TextUtils.isEmpty(Global.getRestaurant().getCurrency()) && Global.getRestaurant().getCurrency().equalsIgnoreCase("Rs."))

            {

                parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "PKR");

            } else {

                parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, Global.getRestaurant().getCurrency());
            }

            logger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, parameters);

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    public static void viewScreen(String view_screen) {

        try {

            if (!Global.CONTEXT.getResources().getBoolean(R.bool.fb_analytics_enable)) {

                return;
            }


            Bundle parameters = new Bundle();

            // The screen name is sent as the plain content value under the same viewed-content
            // event used by viewProduct.
            parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT, view_screen);

            logger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, parameters);


        } catch (Exception e) {

            e.printStackTrace();
        }

    }
}
