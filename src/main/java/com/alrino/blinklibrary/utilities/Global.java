/*
 * Holds app-wide state in static fields: app context, restaurant id, user details, cart contents,
 * location and cached server data such as menu, favourites, trending dishes and addresses. Many
 * private fields are read through getters that lazily reload from DataStore when the field is
 * null, empty or still at its starting value. Most setters and add/remove methods write through to
 * DataStore, but a few change only the in-memory field. Two static blocks bracket the field
 * declarations, so Java runs them before and after the field initializers, in that order.
 */
package com.alrino.blinklibrary.utilities;

import android.content.Context;

import com.alrino.blinklibrary.MyApplication;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.RestaurantGeofenceResponse;
import com.alrino.blinklibrary.models.TrendingResponse;
import com.alrino.blinklibrary.models.VersionResponse;
import com.alrino.blinklibrary.models.address.AddAddressRequest;
import com.alrino.blinklibrary.models.address.AddressData;
import com.alrino.blinklibrary.models.category.Restaurant;
import com.alrino.blinklibrary.models.category.RestaurantDetail;
import com.alrino.blinklibrary.models.order.AllSection;
import com.alrino.blinklibrary.models.order.Dishes;
import com.alrino.blinklibrary.models.order.MenuResponse;
import com.alrino.blinklibrary.models.payment.CardResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class Global implements Serializable {


    /**
     * Set in the static block below and used elsewhere, for example by FbEvent, to read resources.
     */
    public static Context CONTEXT;

    // Runs before the field initializers declared below.
    static {

        // The first static block runs before the field initializers, so only fields declared above
        // it, or with no initializer, keep what it sets.
        CONTEXT = MyApplication.a;


        // REST_ID is declared below with no initializer, so this value survives; adding one there
        // would overwrite it with that value.
        REST_ID = CONTEXT.getResources().getInteger(R.integer.rest_id);

    }

    //__________________SHARED____________________________
    public static ArrayList<RestaurantGeofenceResponse.City> GEOFENCE_LIST = new ArrayList<>();
    public static VersionResponse VERSION_RESPONSE;
    //__________________GLOBAL____________________________
    public static AddAddressRequest addAddressRequest;
    public static LinkedHashMap<Integer, ArrayList<RestaurantDetail>> RESTAURANT_RESPONSE = new LinkedHashMap<>();
    public static LinkedHashMap<String, Restaurant> BRANCH_RESPONSE = new LinkedHashMap<>();
    public static ArrayList<AllSection> ALL_SECTION = new ArrayList<>();
    /**
     * Cart dishes keyed first by restaurant key, then by item key, with CART_ITEM_QUANTITY below
     * using the same two keys for each dish's quantity.
     */
    public static LinkedHashMap<String, LinkedHashMap<String, Dishes>> CART_ITEM = new LinkedHashMap<>();
    public static LinkedHashMap<String, LinkedHashMap<String, Integer>> CART_ITEM_QUANTITY = new LinkedHashMap<>();
    public static ArrayList<Integer> PAYMENT_METHODS = new ArrayList<>();
    //__________________PAYMENT____________________________
    public static ArrayList<CardResponse.Data> CARD_LIST = new ArrayList<>();
    //__________________FILTER____________________________
    public static String ITEM_TYPE = "VENDOR";
    public static CardResponse.Data CARD = null;
    //_____________________ADDRESS_________________________
    public static String FORMATTED_ADDRESS = "";
    public static String CITY_NAME = "N/A";
    public static String STREET_NAME = "N/A";
    public static String ORDER_MODE = "";
    public static int CITY_CODE = 31594;
    public static int DISTANCE = 50;
    public static int LANGUAGE_INDEX = -1;
    public static int REST_ID;
    public static String SOCIAL_ID = "";
    public static String PROFILE_PIC_URL = "";
    public static String SOCIAL_PLATFORM = "";
    public static String EMAIL = "";
    public static String USERNAME = "";
    public static String CONTACT_NUM = "";
    public static String SESSION = "";
    public static String EVENT_SESSION = "";
    public static String DEVICE_ID = "id";
    public static boolean GPAY_AVAILABLE = false;
    /**
     * These starting coordinates double as the "not yet set" marker that getSelectedLat and
     * getSelectedLng test against.
     */
    private static double LONGITUDE = 67.0642024;
    private static double LATITUDE = 24.8786511;
    /**
     * Zero means no branch has been chosen, so getSelectedBranchId then reads the stored value.
     */
    private static int REST_BRANCH_ID = 0;
    private static RestaurantGeofenceResponse.City SELECTED_LOCATION = null;
    private static RestaurantGeofenceResponse.Geofence GLOBAL_GEOFENCE = null;
    private static Restaurant RESTAURANT = null;
    private static ArrayList<MenuResponse.Data> MENU_RESPONSE = new ArrayList<>();
    private static ArrayList<Dishes> FAVOURITE_DISHES = new ArrayList<>();
    private static ArrayList<TrendingResponse.Data> TRENDING_RESPONSE = new ArrayList<>();
    private static ArrayList<String> FAVOURITE_DISHES_ARRAY = new ArrayList<>();
    private static ArrayList<AddressData> ADDRESS_LIST = new ArrayList<>();

    // Runs after the field initializers above, so the values it sets are kept.
    static {
        Utility.initLoggedInParam(MyApplication.a);
    }


    /**
     * Appends to the in-memory list and then saves the whole list, creating the list first if it
     * is null.
     */
    public static void addAddressList(AddressData end_address) {

        if (ADDRESS_LIST == null)

            ADDRESS_LIST = new ArrayList<>();

        ADDRESS_LIST.add(end_address);

        DataStore.setAddressList(ADDRESS_LIST);
    }


    public static void addFavouriteDish(Dishes menuItem) {

        if (FAVOURITE_DISHES == null)

            FAVOURITE_DISHES = new ArrayList<>();

        FAVOURITE_DISHES.add(menuItem);

        DataStore.setFavouriteDish(FAVOURITE_DISHES);
    }


    /**
     * Changes only the in-memory id list; nothing is written to DataStore here.
     */
    public static void addFavouriteDishId(String menuItem) {

        if (FAVOURITE_DISHES_ARRAY == null)

            FAVOURITE_DISHES_ARRAY = new ArrayList<>();

        FAVOURITE_DISHES_ARRAY.add(menuItem);
    }


    public static void addTrendingData(TrendingResponse.Data menuItem) {

        if (TRENDING_RESPONSE == null)

            TRENDING_RESPONSE = new ArrayList<>();

        TRENDING_RESPONSE.add(menuItem);

        DataStore.setTrendingDish(TRENDING_RESPONSE);
    }


    /**
     * A null or empty list is replaced by DataStore's copy, so while the stored list is also
     * empty, each call reads DataStore again.
     */
    public static ArrayList<AddressData> getAddressList() {

        if (ADDRESS_LIST == null || ADDRESS_LIST.size() <= 0)

            ADDRESS_LIST = DataStore.getAddressList();

        return ADDRESS_LIST;
    }


    public static ArrayList<Dishes> getFavouriteDish() {


        if (FAVOURITE_DISHES == null || FAVOURITE_DISHES.size() <= 0)

            FAVOURITE_DISHES = DataStore.getFavouriteDish();

        return FAVOURITE_DISHES;
    }


    public static ArrayList<String> getFavouriteDishIds() {


        if (FAVOURITE_DISHES_ARRAY == null || FAVOURITE_DISHES_ARRAY.size() <= 0)

            FAVOURITE_DISHES_ARRAY = DataStore.getFavouriteDishIds();

        return FAVOURITE_DISHES_ARRAY;
    }


    public static ArrayList<MenuResponse.Data> getMenu() {

        if (MENU_RESPONSE == null || MENU_RESPONSE.size() <= 0)

            MENU_RESPONSE = DataStore.getMenu();

        return MENU_RESPONSE;
    }


    /**
     * Loaded from DataStore only while the cached field is null; both analytics classes call this
     * for the currency, so a null result makes their calls throw inside their own catch blocks.
     */
    public static Restaurant getRestaurant() {

        if (RESTAURANT == null)

            RESTAURANT = DataStore.getRestaurant();

        return RESTAURANT;
    }


    /**
     * Returns the stored branch id while the cached one is 0, and setSelectedBranchId does not
     * persist, so after a restart this reads whatever DataStore holds.
     */
    public static int getSelectedBranchId() {

        if (REST_BRANCH_ID == 0)

            REST_BRANCH_ID = DataStore.getSelectedBranchId();

        return REST_BRANCH_ID;
    }


    public static RestaurantGeofenceResponse.Geofence getSelectedGlobal() {

        if (GLOBAL_GEOFENCE == null)

            GLOBAL_GEOFENCE = DataStore.getSelectedGlobal();

        return GLOBAL_GEOFENCE;
    }


    /**
     * While LATITUDE still equals its starting value 24.8786511, each call reads DataStore; once
     * setSelectedLat stores a different value, the field is returned directly.
     */
    public static double getSelectedLat() {

        if (LATITUDE == 24.8786511)

            LATITUDE = DataStore.getSelectedLat();

        return LATITUDE;
    }

    public static double getSelectedLng() {

        if (LONGITUDE == 67.0642024)

            LONGITUDE = DataStore.getSelectedLng();

        return LONGITUDE;
    }

    public static RestaurantGeofenceResponse.City getSelectedLocation() {

        if (SELECTED_LOCATION == null)

            SELECTED_LOCATION = DataStore.getSelectedCity();

        return SELECTED_LOCATION;
    }

    public static ArrayList<TrendingResponse.Data> getTrendingDish() {


        if (TRENDING_RESPONSE == null || TRENDING_RESPONSE.size() <= 0)

            TRENDING_RESPONSE = DataStore.getTrendingDish();

        return TRENDING_RESPONSE;
    }


    /**
     * An index at or past the end skips the removal but still saves the list; pos must not be
     * negative.
     */
    public static void removeAddressList(int pos) {

        if (ADDRESS_LIST != null && ADDRESS_LIST.size() > pos)

            ADDRESS_LIST.remove(pos);

        DataStore.setAddressList(ADDRESS_LIST);
    }


    /**
     * Removes the first entry equal to menuItem under Dishes.equals, then saves the list even when
     * nothing was removed.
     */
    public static void removeFavouriteDish(Dishes menuItem) {

        if (FAVOURITE_DISHES != null)

            FAVOURITE_DISHES.remove(menuItem);

        DataStore.setFavouriteDish(FAVOURITE_DISHES);
    }


    /**
     * Drops every entry equal to one in the given list, then saves what remains.
     */
    public static void removeMenuAll(ArrayList<MenuResponse.Data> menuResponse) {

        if (MENU_RESPONSE != null)

            MENU_RESPONSE.removeAll(menuResponse);

        DataStore.setMenu(MENU_RESPONSE);
    }


    /**
     * Each of these setters saves to DataStore first and then replaces the cached field with the
     * same object.
     */
    public static void setAddressList(ArrayList<AddressData> addressList) {

        DataStore.setAddressList(addressList);

        ADDRESS_LIST = addressList;
    }


    public static void setFavouriteDish(ArrayList<Dishes> fatArrayListDish) {

        DataStore.setFavouriteDish(fatArrayListDish);

        FAVOURITE_DISHES = fatArrayListDish;
    }


    /**
     * Replaces the in-memory id list only, like addFavouriteDishId; DataStore is not updated.
     */
    public static void setFavouriteDishIds(ArrayList<String> finalFatList) {

        FAVOURITE_DISHES_ARRAY = finalFatList;
    }


    public static void setMenu(ArrayList<MenuResponse.Data> menuResponse) {

        DataStore.setMenu(menuResponse);

        MENU_RESPONSE = menuResponse;
    }


    public static void setRestaurant(Restaurant restaurant) {

        DataStore.setRestaurant(restaurant);

        RESTAURANT = restaurant;
    }


    /**
     * Updates only the cached id, with no DataStore write.
     */
    public static void setSelectedBranchId(int branchId) {

        REST_BRANCH_ID = branchId;
    }


    public static void setSelectedGlobal(RestaurantGeofenceResponse.Geofence mObj) {

        DataStore.setSelectedGlobal(mObj);

        GLOBAL_GEOFENCE = mObj;
    }


    /**
     * Like setSelectedLng, this sets only the in-memory value; a value equal to the starting
     * coordinate makes the getter read DataStore again.
     */
    public static void setSelectedLat(double latitude) {

        LATITUDE = latitude;
    }


    public static void setSelectedLng(double longitude) {

        LONGITUDE = longitude;
    }

    public static void setSelectedLocation(RestaurantGeofenceResponse.City selectedLocation) {

        DataStore.setSelectedCity(selectedLocation);

        SELECTED_LOCATION = selectedLocation;
    }


    public static void setTrendingDish(ArrayList<TrendingResponse.Data> mObj) {

        DataStore.setTrendingDish(mObj);

        TRENDING_RESPONSE = mObj;
    }


}
