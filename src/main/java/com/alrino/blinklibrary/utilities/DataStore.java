/*
 * Stores app data as JSON strings in one private SharedPreferences file, with Gson converting
 * models to and from text. Each kind of data has its own key and a get/set pair. Setters write a
 * non-null value and remove the key for null. List getters fall back to an empty list, and
 * single-object getters fall back to null. The selected city drives the derived latitude,
 * longitude and branch id, and every method reads MyApplication.context, so that must be non-null
 * before any call.
 */
package com.alrino.blinklibrary.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.alrino.blinklibrary.MyApplication;
import com.alrino.blinklibrary.models.RestaurantGeofenceResponse;
import com.alrino.blinklibrary.models.TrendingResponse;
import com.alrino.blinklibrary.models.address.AddressData;
import com.alrino.blinklibrary.models.category.Restaurant;
import com.alrino.blinklibrary.models.order.Dishes;
import com.alrino.blinklibrary.models.order.MenuResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Utility class to store data in shared preference
 */
public class DataStore {

    /**
     * A reference to shared preference for storing user data
     */
    private static String DATA_PREFERENCE = "DataPreference";

    /**
     * Reference in SharedPrefernce for storing Trending data
     */
    private static String TRENDING_DATA = "trendingData";
    /**
     * Reference in SharedPrefernce for storing favourite data
     */
    private static String FAVOURITE_DATA = "favouriteData";
    /**
     * Reference in SharedPrefernce for storing address data
     */
    private static String ADDRESS_DATA = "addressData";
    /**
     * Reference in SharedPrefernce for storing restaurant data
     */
    private static String RESTAURANT = "restaurant";
    /**
     * Reference in SharedPrefernce for storing menu data
     */
    private static String MENU_DATA = "menuData";
    /**
     * Reference in SharedPrefernce for storing selected geofence data
     */
    private static String SELECTED_GLOBAL = "selectedGlobal";
    /**
     * Reference in SharedPrefernce for storing selected city data
     */
    private static String SELECTED_CITY = "selectedCity";

    /**
     * Returns the stored trending list. The result is a new empty list when the key is absent or
     * the stored string is empty, and also when parsing throws, because the catch leaves the list
     * created first in place.
     */
    public static ArrayList<TrendingResponse.Data> getTrendingDish() {
        SharedPreferences preferences = MyApplication.context.getSharedPreferences(DATA_PREFERENCE, Context.MODE_PRIVATE);
        ArrayList<TrendingResponse.Data> data = new ArrayList<>();
        // A missing key skips Gson entirely; the empty list returned here is a fresh instance each
        // call, so callers may add to it without touching stored data.
        if (!preferences.contains(TRENDING_DATA)) {
            return new ArrayList<>();
        }
        try {
            Gson gson = new Gson();
            String jsonString = preferences.getString(TRENDING_DATA, "");
            TrendingDishSaveModel dataModel = new TrendingDishSaveModel();
            if (!TextUtils.isEmpty(jsonString)) {
                dataModel = gson.fromJson(jsonString, TrendingDishSaveModel.class);
            }
            // A blank stored string keeps the default model, whose list starts empty, so an empty
            // string reads the same as a missing key.
            data = dataModel.getTrendingList();
        } catch (Exception ignored) {
        }
        return data;
    }

    /**
     * Passing null deletes the key rather than storing the JSON literal null, so the next read
     * sees no key and returns an empty list; an empty list is stored as a wrapper holding an empty
     * array.
     */
    public static void setTrendingDish(ArrayList<TrendingResponse.Data> data) {
        SharedPreferences preferences = MyApplication.context.getSharedPreferences(DATA_PREFERENCE, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        if (data != null) {
            TrendingDishSaveModel dataModel = new TrendingDishSaveModel();
            dataModel.setTrendingList(data);
            String dataString = new Gson().toJson(dataModel);
            editor.putString(TRENDING_DATA, dataString);
        } else {
            if (preferences.contains(TRENDING_DATA)) {
                editor.remove(TRENDING_DATA);
            }
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following get in the same process already sees the new value.
        editor.apply();
    }

    /**
     * Same read path as the trending list: absent key, blank string or any parse exception all
     * yield an empty list instead of null.
     */
    public static ArrayList<Dishes> getFavouriteDish() {
        SharedPreferences preferences = MyApplication.context.getSharedPreferences(DATA_PREFERENCE, Context.MODE_PRIVATE);
        ArrayList<Dishes> data = new ArrayList<>();
        if (!preferences.contains(FAVOURITE_DATA)) {
            return new ArrayList<>();
        }
        try {
            Gson gson = new Gson();
            String jsonString = preferences.getString(FAVOURITE_DATA, "");
            FavouriteDishSaveModel dataModel = new FavouriteDishSaveModel();
            if (!TextUtils.isEmpty(jsonString)) {
                dataModel = gson.fromJson(jsonString, FavouriteDishSaveModel.class);
            }
            data = dataModel.getFavouriteList();
        } catch (Exception ignored) {
        }
        return data;
    }

    /**
     * Replaces the whole favourite list; to add or remove one dish a caller reads the list, edits
     * it and writes it back, and null clears the key.
     */
    public static void setFavouriteDish(ArrayList<Dishes> data) {
        SharedPreferences preferences = MyApplication.context.getSharedPreferences(DATA_PREFERENCE, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        if (data != null) {
            FavouriteDishSaveModel dataModel = new FavouriteDishSaveModel();
            dataModel.setFavouriteList(data);
            String dataString = new Gson().toJson(dataModel);
            editor.putString(FAVOURITE_DATA, dataString);
        } else {
            if (preferences.contains(FAVOURITE_DATA)) {
                editor.remove(FAVOURITE_DATA);
            }
        }
        editor.apply();
    }

    /**
     * Builds ids in stored order from a fresh read of the favourites, keeping duplicates; with
     * nothing stored it returns an empty list.
     */
    public static ArrayList<String> getFavouriteDishIds() {
        ArrayList<String> dishIds = new ArrayList<>();
        for (Dishes dish : getFavouriteDish()) {
            dishIds.add(dish.getId());
        }
        return dishIds;
    }

    /**
     * Reads the address list with the same fallbacks as the other list getters, so the result is
     * empty rather than null when nothing valid is stored.
     */
    public static ArrayList<AddressData> getAddressList() {
        SharedPreferences preferences = MyApplication.context.getSharedPreferences(DATA_PREFERENCE, Context.MODE_PRIVATE);
        ArrayList<AddressData> data = new ArrayList<>();
        if (!preferences.contains(ADDRESS_DATA)) {
            return new ArrayList<>();
        }
        try {
            Gson gson = new Gson();
            String jsonString = preferences.getString(ADDRESS_DATA, "");
            AddressListSaveModel dataModel = new AddressListSaveModel();
            if (!TextUtils.isEmpty(jsonString)) {
                dataModel = gson.fromJson(jsonString, AddressListSaveModel.class);
            }
            data = dataModel.getAddressList();
        } catch (Exception ignored) {
        }
        return data;
    }

    /**
     * Set address list in SharedPreference
     *
     * @param data address list
     */
    public static void setAddressList(ArrayList<AddressData> data) {
        SharedPreferences preferences = MyApplication.context.getSharedPreferences(DATA_PREFERENCE, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        if (data != null) {
            AddressListSaveModel dataModel = new AddressListSaveModel();
            dataModel.setAddressList(data);
            String dataString = new Gson().toJson(dataModel);
            editor.putString(ADDRESS_DATA, dataString);
        } else {
            if (preferences.contains(ADDRESS_DATA)) {
                editor.remove(ADDRESS_DATA);
            }
        }
        editor.apply();
    }

    /**
     * Unlike the list getters, a missing or blank value gives null, and parse exceptions are not
     * caught here, so they reach the caller.
     */
    public static Restaurant getRestaurant() {
        SharedPreferences preferences = MyApplication.context.getSharedPreferences(DATA_PREFERENCE, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String jsonString = preferences.getString(RESTAURANT, "");
        Restaurant dataModel = null;
        if (!TextUtils.isEmpty(jsonString)) {
            dataModel = gson.fromJson(jsonString, Restaurant.class);
        }
        return dataModel;
    }

    /**
     * Serializes the restaurant object directly with no wrapper, since a single class literal is
     * enough for Gson to read it back.
     */
    public static void setRestaurant(Restaurant data) {
        SharedPreferences preferences = MyApplication.context.getSharedPreferences(DATA_PREFERENCE, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        if (data != null) {
            String dataString = new Gson().toJson(data);
            editor.putString(RESTAURANT, dataString);
        } else {
            if (preferences.contains(RESTAURANT)) {
                editor.remove(RESTAURANT);
            }
        }
        editor.apply();
    }

    /**
     * Reads the menu list with the same fallbacks as the other list getters: absent key, blank
     * string or parse failure all give an empty list.
     */
    public static ArrayList<MenuResponse.Data> getMenu() {
        SharedPreferences preferences = MyApplication.context.getSharedPreferences(DATA_PREFERENCE, Context.MODE_PRIVATE);
        ArrayList<MenuResponse.Data> data = new ArrayList<>();
        if (!preferences.contains(MENU_DATA)) {
            return new ArrayList<>();
        }
        try {
            Gson gson = new Gson();
            String jsonString = preferences.getString(MENU_DATA, "");
            MenuSaveModel dataModel = new MenuSaveModel();
            if (!TextUtils.isEmpty(jsonString)) {
                dataModel = gson.fromJson(jsonString, MenuSaveModel.class);
            }
            data = dataModel.getMenuList();
        } catch (Exception ignored) {
        }
        return data;
    }

    /**
     * Set Menu list in SharedPreference
     *
     * @param data Menu list
     */
    public static void setMenu(ArrayList<MenuResponse.Data> data) {
        SharedPreferences preferences = MyApplication.context.getSharedPreferences(DATA_PREFERENCE, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        if (data != null) {
            MenuSaveModel dataModel = new MenuSaveModel();
            dataModel.setMenuList(data);
            String dataString = new Gson().toJson(dataModel);
            editor.putString(MENU_DATA, dataString);
        } else {
            if (preferences.contains(MENU_DATA)) {
                editor.remove(MENU_DATA);
            }
        }
        editor.apply();
    }

    /**
     * Returns null when no geofence has been saved; as with getRestaurant, malformed JSON throws
     * instead of being swallowed.
     */
    public static RestaurantGeofenceResponse.Geofence getSelectedGlobal() {
        SharedPreferences preferences = MyApplication.context.getSharedPreferences(DATA_PREFERENCE, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String jsonString = preferences.getString(SELECTED_GLOBAL, "");
        RestaurantGeofenceResponse.Geofence dataModel = null;
        if (!TextUtils.isEmpty(jsonString)) {
            dataModel = gson.fromJson(jsonString, RestaurantGeofenceResponse.Geofence.class);
        }
        return dataModel;
    }

    /**
     * Null removes the selected geofence, after which getSelectedGlobal returns null.
     */
    public static void setSelectedGlobal(RestaurantGeofenceResponse.Geofence data) {
        SharedPreferences preferences = MyApplication.context.getSharedPreferences(DATA_PREFERENCE, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        if (data != null) {
            String dataString = new Gson().toJson(data);
            editor.putString(SELECTED_GLOBAL, dataString);
        } else {
            if (preferences.contains(SELECTED_GLOBAL)) {
                editor.remove(SELECTED_GLOBAL);
            }
        }
        editor.apply();
    }

    /**
     * The selected city is the source for getSelectedLat, getSelectedLng and getSelectedBranchId,
     * so changing it changes all three.
     */
    public static RestaurantGeofenceResponse.City getSelectedCity() {
        SharedPreferences preferences = MyApplication.context.getSharedPreferences(DATA_PREFERENCE, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String jsonString = preferences.getString(SELECTED_CITY, "");
        RestaurantGeofenceResponse.City dataModel = null;
        if (!TextUtils.isEmpty(jsonString)) {
            dataModel = gson.fromJson(jsonString, RestaurantGeofenceResponse.City.class);
        }
        return dataModel;
    }

    /**
     * Clearing the city with null makes the three derived getters fall back to their constants.
     */
    public static void setSelectedCity(RestaurantGeofenceResponse.City data) {
        SharedPreferences preferences = MyApplication.context.getSharedPreferences(DATA_PREFERENCE, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        if (data != null) {
            String dataString = new Gson().toJson(data);
            editor.putString(SELECTED_CITY, dataString);
        } else {
            if (preferences.contains(SELECTED_CITY)) {
                editor.remove(SELECTED_CITY);
            }
        }
        editor.apply();
    }

    /**
     * Uses the first geofence of the selected city, parsing its latitude string; with no city
     * saved it returns the fixed constant. A city with an empty geofence list throws
     * IndexOutOfBoundsException, and a non-numeric string throws NumberFormatException.
     */
    public static double getSelectedLat() {
        RestaurantGeofenceResponse.City city = getSelectedCity();
        return city != null ? Double.parseDouble(city.getGeofences().get(0).getLat()) : 24.8786511;
    }

    /**
     * Mirrors getSelectedLat for longitude, with the same first-geofence choice, the same
     * exceptions and a fixed fallback constant.
     */
    public static double getSelectedLng() {
        RestaurantGeofenceResponse.City city = getSelectedCity();
        return city != null ? Double.parseDouble(city.getGeofences().get(0).getLng()) : 67.0642024;
    }

    /**
     * Parses the first geofence's branch id string as an int and returns 0 when no city is saved,
     * so 0 means no selection to callers.
     */
    public static int getSelectedBranchId() {
        RestaurantGeofenceResponse.City city = getSelectedCity();
        return city != null ? Integer.parseInt(city.getGeofences().get(0).getRest_brId()) : 0;
    }

    /**
     * Wrapping the list in a typed field lets Gson learn the element type from the field's generic
     * declaration, which a bare ArrayList class literal could not supply, so elements come back as
     * TrendingResponse.Data objects.
     */
    public static class TrendingDishSaveModel implements Serializable {
        /**
         * The initializer gives an empty list when the wrapper is built by the no-argument
         * constructor, which getTrendingDish relies on for a blank stored string.
         */
        private ArrayList<TrendingResponse.Data> trendingList = new ArrayList<>();

        public TrendingDishSaveModel() {
        }

        public ArrayList<TrendingResponse.Data> getTrendingList() {
            return trendingList;
        }

        public void setTrendingList(ArrayList<TrendingResponse.Data> trendingList) {
            this.trendingList = trendingList;
        }
    }

    /**
     * Wrapper that keeps the Dishes element type for Gson; its JSON form is an object with a
     * favouriteList array.
     */
    public static class FavouriteDishSaveModel implements Serializable {
        private ArrayList<Dishes> favouriteList = new ArrayList<>();

        public FavouriteDishSaveModel() {
        }

        public ArrayList<Dishes> getFavouriteList() {
            return favouriteList;
        }

        public void setFavouriteList(ArrayList<Dishes> favouriteList) {
            this.favouriteList = favouriteList;
        }
    }

    /**
     * Wrapper that keeps the AddressData element type when the address list is saved and read
     * back.
     */
    public static class AddressListSaveModel implements Serializable {
        private ArrayList<AddressData> addressList = new ArrayList<>();

        public AddressListSaveModel() {
        }

        public ArrayList<AddressData> getAddressList() {
            return addressList;
        }

        public void setAddressList(ArrayList<AddressData> addressList) {
            this.addressList = addressList;
        }
    }

    /**
     * Wrapper that keeps the MenuResponse.Data element type when the menu list is saved and read
     * back.
     */
    public static class MenuSaveModel implements Serializable {
        private ArrayList<MenuResponse.Data> menuList = new ArrayList<>();

        public MenuSaveModel() {
        }

        public ArrayList<MenuResponse.Data> getMenuList() {
            return menuList;
        }

        public void setMenuList(ArrayList<MenuResponse.Data> menuList) {
            this.menuList = menuList;
        }
    }

    /**
     * Drops only the address and favourite keys; trending, restaurant, menu and the selected
     * geofence and city stay stored. Removing a key that is absent is harmless.
     */
    public static void clearLoggedInData() {
        SharedPreferences preferences = MyApplication.context.getSharedPreferences(DATA_PREFERENCE, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.remove(ADDRESS_DATA);
        editor.remove(FAVOURITE_DATA);
        editor.apply();
    }

    /**
     * clear removes every key in this preferences file, not only the ones named above. It uses
     * commit, which writes synchronously on the calling thread; its boolean result is ignored
     * here.
     */
    public static void emptyDataStore() {
        SharedPreferences preferences = MyApplication.context.getSharedPreferences(DATA_PREFERENCE, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

}
