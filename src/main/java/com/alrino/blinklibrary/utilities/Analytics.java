package com.alrino.blinklibrary.utilities;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.alrino.blinklibrary.api.BlinkApi;
import com.alrino.blinklibrary.models.LogEventRequest;
import com.alrino.blinklibrary.models.order.Dishes;
import com.alrino.blinklibrary.models.order.OrderRequest;

/**
 * Utilities class to support for analytics flow of app
 */
public class Analytics {

    /**
     * Event when user open the app
     */
    private static final String APP_OPEN = "BlinkEventAppOpen";

    /**
     * Event when user register
     */
    private static final String USER_REGISTER = "BlinkEventSignUp";

    /**
     * Event when user login
     */
    private static final String USER_LOGIN = "BlinkEventLogin";

    /**
     * Event when user view any screen
     */
    private static final String SCREEN_VIEW = "BlinkEventScreenView";

    /**
     * Event when user changes his location
     */
    private static final String CHANGE_LOCATION = "BlinkEventChangeLocation";

    /**
     * Event when user search any meal
     */
    private static final String SEARCH_ITEM = "BlinkEventSearch";

    /**
     * Event when user add meal to cart
     */
    private static final String ADD_ITEM = "BlinkEventAddToCart";

    /**
     * Event when user remove meal from cart
     */
    private static final String REMOVE_ITEM = "BlinkEventRemoveFromCart";

    /**
     * Event when user add meal to favourite list
     */
    private static final String ADD_TO_WISH_LIST = "BlinkEventAddToWishlist";

    /**
     * Event when user remove meal from favourite list
     */
    private static final String REMOVE_TO_WISH_LIST = "BlinkEventRemoveToWishlist";

    /**
     * Event when user begins checkout
     */
    private static final String CART_VIEW = "BlinkEventBeginCheckout";

    /**
     * Event when user place order
     */
    private static final String PLACE_ORDER = "BlinkEventPurchase";

    /**
     * Event when user view any dish
     */
    private static final String VIEW_ITEM = "BlinkEventViewItem";

    /**
     * Method to log app open event
     */
    public static void appOpen() {
        // Any exception, including a failure inside logEvent, is printed and swallowed so
        // analytics never interrupts the caller.
        try {
            LogEventRequest logEventRequest = new LogEventRequest();
            logEventRequest.setEventName(APP_OPEN);
            JsonObject params = new JsonObject();
            logEventRequest.setObject(params);
            BlinkApi.logEvent(logEventRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to log user register event
     *
     * @param method Firebase token sent with the event
     */
    public static void userRegister(String method) {
        try {
            LogEventRequest logEventRequest = new LogEventRequest();
            logEventRequest.setEventName(USER_REGISTER);
            JsonObject params = new JsonObject();
            // Profile fields are read from Global at call time, so they must already be set before
            // registration is logged.
            params.addProperty("name", Global.USERNAME);
            params.addProperty("email", Global.EMAIL);
            params.addProperty("phone", Global.CONTACT_NUM);
            params.addProperty("socialPlatform", Global.SOCIAL_PLATFORM);
            // The parameter is sent as the firebaseToken field despite its name.
            params.addProperty("firebaseToken", method);
            logEventRequest.setObject(params);
            BlinkApi.logEvent(logEventRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to log user login event
     *
     * @param method Firebase token sent with the event
     */
    public static void userLogin(String method) {
        try {
            LogEventRequest logEventRequest = new LogEventRequest();
            logEventRequest.setEventName(USER_LOGIN);
            JsonObject params = new JsonObject();
            // Same payload as userRegister; only the event name differs.
            params.addProperty("name", Global.USERNAME);
            params.addProperty("email", Global.EMAIL);
            params.addProperty("phone", Global.CONTACT_NUM);
            params.addProperty("socialPlatform", Global.SOCIAL_PLATFORM);
            params.addProperty("firebaseToken", method);
            logEventRequest.setObject(params);
            BlinkApi.logEvent(logEventRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to log screen view event
     *
     * @param screenName Name of screen user is viewing
     */
    public static void viewScreen(String screenName) {
        try {
            LogEventRequest logEventRequest = new LogEventRequest();
            logEventRequest.setEventName(SCREEN_VIEW);
            JsonObject params = new JsonObject();
            // Every event except appOpen and placeOrder repeats the name, email and phone fields
            // from Global.
            params.addProperty("view", screenName);
            params.addProperty("name", Global.USERNAME);
            params.addProperty("email", Global.EMAIL);
            params.addProperty("phone", Global.CONTACT_NUM);
            logEventRequest.setObject(params);
            BlinkApi.logEvent(logEventRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to log change location event
     *
     * @param city City user is switching to
     * @param area Area user is switching to
     */
    public static void changeLocation(String city, String area) {
        try {
            LogEventRequest logEventRequest = new LogEventRequest();
            logEventRequest.setEventName(CHANGE_LOCATION);
            JsonObject params = new JsonObject();
            // A null city or area is still added; Gson stores it as a JSON null.
            params.addProperty("area", area);
            params.addProperty("city", city);
            params.addProperty("name", Global.USERNAME);
            params.addProperty("email", Global.EMAIL);
            params.addProperty("phone", Global.CONTACT_NUM);
            logEventRequest.setObject(params);
            BlinkApi.logEvent(logEventRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to log search any dish event
     *
     * @param query Text user search
     */
    public static void searchItem(String query) {
        try {
            LogEventRequest logEventRequest = new LogEventRequest();
            logEventRequest.setEventName(SEARCH_ITEM);
            JsonObject params = new JsonObject();
            params.addProperty("search", query);
            params.addProperty("name", Global.USERNAME);
            params.addProperty("email", Global.EMAIL);
            params.addProperty("phone", Global.CONTACT_NUM);
            logEventRequest.setObject(params);
            BlinkApi.logEvent(logEventRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to log add item to cart event
     *
     * @param dish     Dish added
     * @param quantity Quantity of dish added
     */
    public static void addItem(Dishes dish, int quantity) {
        try {
            float price;
            // A discount price above zero wins over the regular price; a null or non-numeric
            // discount string throws here and the event is not sent.
            if (Float.parseFloat(dish.getDiscount_price()) > 0) {
                price = Float.parseFloat(dish.getDiscount_price());
            } else {
                price = Float.parseFloat(dish.getPrice());
            }
            // Price is unit price times quantity; for example discount "80" with quantity 3 gives
            // 240.0, while a discount of "0" falls back to the regular price.
            float totalPrice = (quantity * price);
            LogEventRequest logEventRequest = new LogEventRequest();
            logEventRequest.setEventName(ADD_ITEM);
            JsonObject params = new JsonObject();
            params.addProperty("dishID", dish.getId());
            params.addProperty("dishName", dish.getName());
            // Quantity and total are added as strings, unlike removeItem, which adds them as
            // numbers.
            params.addProperty("quantity", String.valueOf(quantity));
            params.addProperty("totalQuantityPrice", String.valueOf(totalPrice));
            params.addProperty("name", Global.USERNAME);
            params.addProperty("email", Global.EMAIL);
            params.addProperty("phone", Global.CONTACT_NUM);
            logEventRequest.setObject(params);
            BlinkApi.logEvent(logEventRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to log remove item from cart event
     *
     * @param dish     Dish removed
     * @param quantity Quantity of dish removed
     */
    public static void removeItem(Dishes dish, int quantity) {
        try {
            float price;
            if (Float.parseFloat(dish.getDiscount_price()) > 0) {
                price = Float.parseFloat(dish.getDiscount_price());
            } else {
                price = Float.parseFloat(dish.getPrice());
            }
            float totalPrice = (quantity * price);
            LogEventRequest logEventRequest = new LogEventRequest();
            logEventRequest.setEventName(REMOVE_ITEM);
            JsonObject params = new JsonObject();
            params.addProperty("dishID", dish.getId());
            params.addProperty("dishName", dish.getName());
            // Quantity and total are sent as JSON numbers here, unlike addItem, which sends both
            // as strings, so the two events carry differently typed fields.
            params.addProperty("quantity", quantity);
            params.addProperty("totalQuantityPrice", totalPrice);
            params.addProperty("name", Global.USERNAME);
            params.addProperty("email", Global.EMAIL);
            params.addProperty("phone", Global.CONTACT_NUM);
            logEventRequest.setObject(params);
            BlinkApi.logEvent(logEventRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to log mark favourite event
     *
     * @param dish Dish marked favourite
     */
    public static void markItemFavourite(Dishes dish) {
        try {
            LogEventRequest logEventRequest = new LogEventRequest();
            logEventRequest.setEventName(ADD_TO_WISH_LIST);
            JsonObject params = new JsonObject();
            // A null dish throws inside the try, so the event is silently skipped.
            params.addProperty("dishID", dish.getId());
            params.addProperty("dishName", dish.getName());
            params.addProperty("name", Global.USERNAME);
            params.addProperty("email", Global.EMAIL);
            params.addProperty("phone", Global.CONTACT_NUM);
            logEventRequest.setObject(params);
            BlinkApi.logEvent(logEventRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to log remove favourite event
     *
     * @param dish Dish removed from favourite list
     */
    public static void removeItemFavourite(Dishes dish) {
        try {
            LogEventRequest logEventRequest = new LogEventRequest();
            logEventRequest.setEventName(REMOVE_TO_WISH_LIST);
            JsonObject params = new JsonObject();
            params.addProperty("dishID", dish.getId());
            params.addProperty("dishName", dish.getName());
            params.addProperty("name", Global.USERNAME);
            params.addProperty("email", Global.EMAIL);
            params.addProperty("phone", Global.CONTACT_NUM);
            logEventRequest.setObject(params);
            BlinkApi.logEvent(logEventRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to log begin checkout event
     *
     * @param subTotal Total price of order
     */
    public static void beginCheckout(float subTotal) {
        try {
            LogEventRequest logEventRequest = new LogEventRequest();
            logEventRequest.setEventName(CART_VIEW);
            JsonObject params = new JsonObject();
            // The subtotal is sent as a JSON number.
            params.addProperty("subtotal", subTotal);
            params.addProperty("name", Global.USERNAME);
            params.addProperty("email", Global.EMAIL);
            params.addProperty("phone", Global.CONTACT_NUM);
            logEventRequest.setObject(params);
            BlinkApi.logEvent(logEventRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to log place an order event
     *
     * @param order Order placed
     */
    public static void placeOrder(OrderRequest order) {
        try {
            LogEventRequest logEventRequest = new LogEventRequest();
            logEventRequest.setEventName(PLACE_ORDER);
            JsonObject params = new JsonObject();
            // This event carries no name, email or phone, unlike the other events; only order
            // fields are sent.
            params.addProperty("paymentMethod", order.getPayment_type());
            params.addProperty("promoCode", order.getPromo_code());
            params.addProperty("promoDiscount", order.getPromo_discount());
            params.addProperty("actualSubtotal", order.getActual_subtotal());
            params.addProperty("subtotal", order.getSubtotal());
            params.addProperty("taxAmount", order.getTaxAmount());
            params.addProperty("delivery_charges", order.getDelivery_charges());
            // Order details are nested as a JSON string inside the params rather than as a JSON
            // array, so the receiver must parse this field a second time.
            params.addProperty("dishesDetail", new Gson().toJson(order.getOrderDetails()));
            params.addProperty("user_address", order.getUser_address());
            logEventRequest.setObject(params);
            BlinkApi.logEvent(logEventRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to log view dish detail event
     *
     * @param dish Dish user view
     */
    public static void viewProduct(Dishes dish) {
        try {
            LogEventRequest logEventRequest = new LogEventRequest();
            logEventRequest.setEventName(VIEW_ITEM);
            JsonObject params = new JsonObject();
            // This event uses "id" and "product" as keys, while the cart and favourite events use
            // "dishID" and "dishName".
            params.addProperty("id", dish.getId());
            params.addProperty("product", dish.getName());
            params.addProperty("name", Global.USERNAME);
            params.addProperty("email", Global.EMAIL);
            params.addProperty("phone", Global.CONTACT_NUM);
            logEventRequest.setObject(params);
            BlinkApi.logEvent(logEventRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
