/*
 * Static helpers for a restaurant-ordering client. They persist and restore app state in named
 * SharedPreferences files (cart, login, restaurant, language, location, session) and mirror most
 * of it into the static fields of Global, which the rest of the app reads. Restaurant logic picks
 * a branch's timing row for today, decides whether the branch is open, filters dishes by branch
 * status and order mode, and maps configured payment gateways to integer codes. Geographic helpers
 * compute great-circle distances, sort addresses and radiuses, and test the selected point against
 * geofence polygons. Many methods read Global.CONTEXT, which changeLocale assigns, so it must be
 * set before they run.
 */
package com.alrino.blinklibrary.utilities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.maps.android.PolyUtil;
import com.huawei.hms.push.HmsMessaging;
import com.alrino.blinklibrary.MyApplication;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.api.AppEventBus;
import com.alrino.blinklibrary.api.GmsAvailability;
import com.alrino.blinklibrary.api.KeyedParams;
import com.alrino.blinklibrary.models.CityModel;
import com.alrino.blinklibrary.models.DataSaveModel;
import com.alrino.blinklibrary.models.LanguageModel;
import com.alrino.blinklibrary.models.RestaurantGeofenceResponse;
import com.alrino.blinklibrary.models.address.AddressData;
import com.alrino.blinklibrary.models.category.Restaurant;
import com.alrino.blinklibrary.models.category.RestaurantBranchDeliveryRadiuses;
import com.alrino.blinklibrary.models.category.RestaurantBranchGeofence;
import com.alrino.blinklibrary.models.category.RestaurantBranchTimings;
import com.alrino.blinklibrary.models.category.RestaurantBranches;
import com.alrino.blinklibrary.models.category.RestaurantDetail;
import com.alrino.blinklibrary.models.login.LoginResponse;
import com.alrino.blinklibrary.models.order.DishOptions;
import com.alrino.blinklibrary.models.order.Dishes;
import com.alrino.blinklibrary.models.order.OrderData;
import com.alrino.blinklibrary.models.payment.CardResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.Request;

import okio.Buffer;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import tech.cherri.tpdirect.api.TPDServerType;
import tech.cherri.tpdirect.api.TPDSetup;

public class Utility {

    /**
     * Sorts the list in place into ascending radius order and returns the same instance. Each
     * outer pass leaves the largest radius among positions 0..i at position i, because element i
     * swaps with any earlier element that is larger. Example [3,1,2]: i=2 swaps with index 0
     * giving [2,1,3], then i=1 swaps giving [1,2,3]. Radii are parsed on every comparison, so a
     * non-numeric radius throws NumberFormatException.
     */
    public static ArrayList<RestaurantDetail.RestaurantBranchDeliveryRadiuses> sortBranchByRadius(ArrayList<RestaurantDetail.RestaurantBranchDeliveryRadiuses> array) {
        for (int i = array.size() - 1; i > 0; i--) {
            for (int j = i - 1; j >= 0; j--) {
                if (Float.parseFloat(array.get(i).getRadius()) < Float.parseFloat(array.get(j).getRadius())) {
                    Collections.swap(array, i, j);
                }
            }
        }
        return array;
    }

    /**
     * Writes the in-memory cart maps from Global into CartPreferences as one JSON DataSaveModel
     * under "dataSaveModel", the key setCartItems reads back. apply() updates the in-memory
     * preferences at once and writes to disk in the background.
     */
    public static void initCartItems(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("CartPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        final Gson gson = new Gson();
        DataSaveModel dataSaveModel = new DataSaveModel();
        dataSaveModel.setCartItemsMap(Global.CART_ITEM);
        dataSaveModel.setCartItemsQuantityMap(Global.CART_ITEM_QUANTITY);
        editor.putString("dataSaveModel", gson.toJson(dataSaveModel));
        editor.apply();
    }

    /**
     * Decodes the JSON stored under "Restaurant", returning an empty Restaurant when the key is
     * missing or holds an empty string. getRestaurantDetail and both setRestaurant overloads share
     * this key, so the JSON may have been written from a RestaurantDetail; Gson fills only the
     * fields whose names match.
     */
    public static Restaurant getRestaurant() {
        SharedPreferences sharedPreferences = Global.CONTEXT.getSharedPreferences("RestaurantPreferences", Context.MODE_PRIVATE);
        if (!sharedPreferences.contains("Restaurant")) {
            return new Restaurant();
        }

        String restaurant = sharedPreferences.getString("Restaurant", "");
        if (TextUtils.isEmpty(restaurant)) {
            return new Restaurant();
        }
        return new Gson().fromJson(restaurant, Restaurant.class);
    }

    /**
     * Reads the same stored JSON as getRestaurant but decodes it as RestaurantDetail, with an
     * empty RestaurantDetail when nothing usable is stored.
     */
    public static RestaurantDetail getRestaurantDetail() {
        SharedPreferences sharedPreferences = Global.CONTEXT.getSharedPreferences("RestaurantPreferences", Context.MODE_PRIVATE);
        if (!sharedPreferences.contains("Restaurant")) {
            return new RestaurantDetail();
        }

        String restaurant = sharedPreferences.getString("Restaurant", "");
        if (TextUtils.isEmpty(restaurant)) {
            return new RestaurantDetail();
        }
        return new Gson().fromJson(restaurant, RestaurantDetail.class);
    }

    /**
     * Serialises the restaurant to JSON under "Restaurant", replacing whatever either overload
     * stored last.
     */
    public static void setRestaurant(Restaurant restaurant) {
        SharedPreferences sharedPreferences = Global.CONTEXT.getSharedPreferences("RestaurantPreferences", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("Restaurant", gson.toJson(restaurant));
        editor.apply();
    }

    /**
     * Writes to the same key as the Restaurant overload, so the most recent call of either
     * overload decides what both getters decode.
     */
    public static void setRestaurant(RestaurantDetail restaurant) {
        SharedPreferences sharedPreferences = Global.CONTEXT.getSharedPreferences("RestaurantPreferences", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("Restaurant", gson.toJson(restaurant));
        editor.apply();
    }

    /**
     * Returns the default time zone's raw offset from UTC in milliseconds, which excludes daylight
     * saving; for UTC+05:00 this is 18,000,000. checkTiming and getTiming subtract it before
     * reading the day of week.
     */
    public static int getGMTOffset() {
        TimeZone tz = TimeZone.getDefault();
        return tz.getRawOffset();
    }

    /**
     * Stores a JSON copy of the dish with its favourite id set, so the stored entry is a separate
     * object from favouriteRequest. The whole favourites list is then persisted through DataStore
     * and the favourite-id list rebuilt, keeping both in step.
     */
    public static void addFavouriteDish(Dishes favouriteRequest, String id) {
        Dishes dishes = parseDish(favouriteRequest);
        dishes.setFavouriteId(id);
        Global.addFavouriteDish(dishes);
        DataStore.setFavouriteDish(Global.getFavouriteDish());
        Utility.setFavouriteDishes();
    }

    /**
     * Removes only the first favourite whose dish id matches case-insensitively; every entry ahead
     * of it must have a non-null id. The list is persisted and ids rebuilt even when nothing
     * matched.
     */
    public static void removeFavouriteDish(String id) {
        Dishes dishes = null;
        for (Dishes favouriteResponse : Global.getFavouriteDish()) {
            if (favouriteResponse.getId().equalsIgnoreCase(id)) {
                dishes = favouriteResponse;
                break;
            }
        }
        if (dishes != null) {
            Global.removeFavouriteDish(dishes);
        }
        DataStore.setFavouriteDish(Global.getFavouriteDish());
        Utility.setFavouriteDishes();
    }

    /**
     * Returns a new list of deep copies made by JSON round trips, leaving the input objects
     * untouched; an empty input gives an empty list.
     */
    public static ArrayList<OrderData> parseOrderData(ArrayList<OrderData> orderData) {
        ArrayList<OrderData> orderArray = new ArrayList<>();
        for (OrderData order : orderData) {
            orderArray.add(parseOrderData(order));
        }
        return orderArray;
    }

    /**
     * Deep-copies each option the same way as parseOrderData, returning a new list in the same
     * order.
     */
    public static ArrayList<DishOptions> parseOptionElement(ArrayList<DishOptions> orderData) {
        ArrayList<DishOptions> orderArray = new ArrayList<>();
        for (DishOptions order : orderData) {
            orderArray.add(parseOption(order));
        }
        return orderArray;
    }

    /**
     * Copies by serialising to JSON and decoding into a fresh object, so only the fields Gson
     * serialises carry over; transient and static fields are not copied.
     */
    public static DishOptions parseOption(DishOptions orderData) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(orderData), DishOptions.class);
    }

    public static OrderData parseOrderData(OrderData orderData) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(orderData), OrderData.class);
    }

    public static Dishes parseDish(Dishes orderData) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(orderData), Dishes.class);
    }

    /**
     * Haversine great-circle distance in kilometres on a sphere of radius 6371 km. a is sin² of
     * half the latitude difference, c adds the longitude term weighted by both cosines, and d is
     * the central angle 2·atan2(√c, √(1−c)). Example: two points one degree of latitude apart on
     * the same meridian give 6371·π/180 ≈ 111.19 km.
     */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {

        double earthRadius = 6371;
        // kilometers
        double dLat = deg2rad(lat2 - lat1);
        double dLon = deg2rad(lon2 - lon1);
        // Latitudes are converted only after dLat and dLon are taken, because those differences
        // are computed from the degree values.
        lat1 = deg2rad(lat1);
        lat2 = deg2rad(lat2);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2);
        double c = a + Math.sin(dLon / 2) * Math.sin(dLon / 2) * Math.cos(lat1) * Math.cos(lat2);
        double d = 2 * Math.atan2(Math.sqrt(c), Math.sqrt(1 - c));
        return earthRadius * d;
    }

    private static double deg2rad(double deg) {
        return deg * Math.PI / 180.0;
    }

    private static double rad2deg(double rad) {
        return rad * 180.0 / Math.PI;
    }

    /**
     * Sorts addresses in place, nearest to Global's selected point first, with the same swap
     * scheme as sortBranchByRadius. Both distances are recomputed on every comparison, and each
     * address's lat/lng strings must parse as doubles or NumberFormatException escapes.
     */
    public static void sortByDistance(ArrayList<AddressData> array) {
        for (int i = array.size() - 1; i > 0; i--) {
            for (int j = i - 1; j >= 0; j--) {
                double temp1 = Utility.distance(Double.parseDouble(array.get(i).getLat()), Double.parseDouble(array.get(i).getLng()), Global.getSelectedLat(), Global.getSelectedLng());
                double temp2 = Utility.distance(Double.parseDouble(array.get(j).getLat()), Double.parseDouble(array.get(j).getLng()), Global.getSelectedLat(), Global.getSelectedLng());
                if (temp1 < temp2) {
                    Collections.swap(array, i, j);
                }
            }
        }
    }

    /**
     * Scales so the longer side becomes 800 px while keeping the aspect ratio; since maxSize /
     * maxSize is 1, the test asks whether the image is taller than wide. Example 1600×1200: ratio
     * 1.33, so width 800 and height 600; 300×600: ratio 0.5, so height 800 and width 400. Smaller
     * images are enlarged the same way, and both sizes are truncated to int.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        int nh = 0;
        int nw = 0;
        float maxSize = 800;
        float ratio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
        if (maxSize / maxSize > ratio) {
            nh = (int) maxSize;
            nw = (int) (maxSize * ratio);
        } else {
            nw = (int) maxSize;
            nh = (int) (maxSize / ratio);
        }

        return Bitmap.createScaledBitmap(bitmap, nw, nh, true);
    }

    /**
     * Set session for event calls
     */
    public static void createAppSession(Context context) {
        // Stores a freshly generated session, replacing any earlier one; commit() writes
        // synchronously, so the value is on disk when this returns. Global.EVENT_SESSION is not
        // touched, so a session already cached by getAppSession stays in use while that field is
        // non-empty.
        SharedPreferences prefs = context.getSharedPreferences("SessionPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("session", getEventSession());
        editor.commit();
    }

    /**
     * Get session for event calls
     */
    public static String getAppSession() {
        // The in-memory copy wins; preferences are read only while Global.EVENT_SESSION is empty.
        // Java evaluates getEventSession() as the default argument even when the key exists, and
        // when the key is missing the generated value is cached in Global but not written to
        // preferences.
        if (TextUtils.isEmpty(Global.EVENT_SESSION)) {
            SharedPreferences prefs = Global.CONTEXT.getSharedPreferences("SessionPreferences", Context.MODE_PRIVATE);
            Global.EVENT_SESSION = prefs.getString("session", getEventSession());
        }
        return Global.EVENT_SESSION;
    }

    private static String getEventSession() {
        // The session is the SHA-256 hex of the current epoch milliseconds joined with a random
        // integer from 0 to 1,000,000, so it is 64 lowercase hex characters.
        return getEncodedValue(String.valueOf(Calendar.getInstance().getTimeInMillis()) + String.valueOf(Math.round(Math.random() * 1000000)));
    }

    /**
     * Hashes the string's bytes in the platform default charset with SHA-256 and renders the
     * 32-byte digest as lowercase hex. BigInteger with signum 1 reads the digest as unsigned, and
     * the width in "%064x" zero-pads, so digests starting with zero bytes still give 64
     * characters.
     */
    public static String getEncodedValue(String str) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        messageDigest.reset();

        byte[] digest = messageDigest.digest(str.getBytes());
        return String.format("%0" + (digest.length * 2) + 'x', new BigInteger(1, digest));
    }

    /**
     * Stores the isFetch flag synchronously; getDataStatus reports false until it has been
     * written.
     */
    public static void setDataStatus(final Context context, boolean isFetch) {
        SharedPreferences prefs = context.getSharedPreferences("DataPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isFetch", isFetch);
        editor.commit();
    }

    public static boolean getDataStatus() {
        SharedPreferences prefs = Global.CONTEXT.getSharedPreferences("DataPreferences", Context.MODE_PRIVATE);
        return prefs.getBoolean("isFetch", false);
    }

    /**
     * Decides whether the branch at branchIndex can take orders now. It picks today's timing row
     * as getTiming does, treats a row whose four hours are equal as closed unless the pre-order
     * flag is not "0", then checks the current minute against the lunch and dinner windows. Inside
     * a window, or for pre-order-only branches, the result is true only when isdelivery is "1" and
     * the branch is not temporarily closed; every other path, including a ParseException, returns
     * false. The index must be valid and the branch needs at least one timing row.
     */
    public static boolean checkTiming(Restaurant restaurantResponse, int branchIndex) {
        RestaurantBranches restaurantBranches = restaurantResponse.getRestaurant_branches().get(branchIndex);
        Calendar now = Calendar.getInstance(Locale.US);
        // Starts from MyApplication.calendar rather than the device clock, then shifts back by the
        // raw UTC offset so the day of week is read from the shifted time; the offset is added
        // back before the hour comparisons.
        now.setTime(MyApplication.calendar.getTime());
        now.add(Calendar.MILLISECOND, (getGMTOffset() * -1));
        SimpleDateFormat formatTimeZone = new SimpleDateFormat("yyyy/MM/dd hh:mm a", Locale.US);

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); timing rows match when getDays()
        // equals that number as a string, for example "2" for Monday.
        int dayOfWeek = now.get(Calendar.DAY_OF_WEEK);
        // The branch's first row is the fallback when no row matches today's day and order mode.
        RestaurantBranchTimings restaurantBranchTiming = restaurantBranches.getRestaurant_branch_timings().get(0);
        for (RestaurantBranchTimings timings : restaurantBranches.getRestaurant_branch_timings()) {
            if (timings.getDays().equalsIgnoreCase(String.valueOf(dayOfWeek))) {
                // A row is accepted when a global selection exists, the order mode is "Global", or
                // the row's delivery_type contains the mode as a substring, so mode "2" matches
                // "0,2" and also "12".
                if (Global.getSelectedGlobal() != null || Global.ORDER_MODE.equalsIgnoreCase("Global") || timings.getDelivery_type().contains(Global.ORDER_MODE)) {
                    restaurantBranchTiming = timings;
                    break;
                }
            }
        }
        now.add(Calendar.MILLISECOND, getGMTOffset());
        // Equal opening, closing, dinner opening and dinner closing hours mark a closed day, which
        // returns false at once only when the pre-order flag is "0".
        if (restaurantBranchTiming.getOpening_hour().equalsIgnoreCase(restaurantBranchTiming.getDinner_closing_hour()) && restaurantBranchTiming.getOpening_hour().equalsIgnoreCase(restaurantBranchTiming.getClosing_hour())
                && restaurantBranchTiming.getOpening_hour().equalsIgnoreCase(restaurantBranchTiming.getDinner_opening_hour()) && restaurantBranches.getIsPreOrderOnly().equalsIgnoreCase("0")) {

            return false;

        } else {

            Date currentLocalTime = now.getTime();
            SimpleDateFormat date = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
            String currentDate = date.format(currentLocalTime);
            try {
                // Each window is widened by one minute on both sides because after() and before()
                // are strict: with opening 11:00 AM and closing 03:00 PM, the current minutes
                // 11:00 AM through 03:00 PM pass. Hours must be in "hh:mm a" form such as "07:30
                // PM", otherwise the ParseException ends in false.
                Date openingTime = subtractMinute(formatTimeZone.parse(currentDate + " " + restaurantBranchTiming.getOpening_hour()));
                Date closingTime = addMinute(formatTimeZone.parse(currentDate + " " + restaurantBranchTiming.getClosing_hour()));
                Date dinnerOpeningTime = subtractMinute(formatTimeZone.parse(currentDate + " " + restaurantBranchTiming.getDinner_opening_hour()));
                Date dinnerClosingTime = addMinute(formatTimeZone.parse(currentDate + " " + restaurantBranchTiming.getDinner_closing_hour()));
                if (dinnerOpeningTime.after(dinnerClosingTime)) {
                    // Dinner shift runs past midnight
                    Calendar cal = Calendar.getInstance(Locale.US);
                    cal.setTime(dinnerClosingTime);
                    // Moving the close to the next day covers the evening part of an overnight
                    // shift; the inner check handles the early-morning part. Example dinner 07:00
                    // PM–02:00 AM at 01:00 AM: 01:00 AM is before both closes, so the window
                    // becomes yesterday 06:59 PM to today 02:00 AM, which contains the current
                    // time.
                    cal.add(Calendar.DATE, 1);
                    dinnerClosingTime = cal.getTime();
                    if (currentLocalTime.before(dinnerClosingTime) && currentLocalTime.before(formatTimeZone.parse(currentDate + " " + restaurantBranchTiming.getDinner_closing_hour()))) {
                        dinnerClosingTime = formatTimeZone.parse(currentDate + " " + restaurantBranchTiming.getDinner_closing_hour());
                        Calendar cal2 = Calendar.getInstance(Locale.US);
                        cal2.setTime(dinnerOpeningTime);
                        cal2.add(Calendar.DATE, -1);
                        dinnerOpeningTime = cal2.getTime();
                    }
                }
                // Formatting and re-parsing with the minute-precision pattern drops seconds and
                // milliseconds, so 10:59:45 is compared as 10:59.
                Date invalidDate = formatTimeZone.parse(formatTimeZone.format(currentLocalTime));
                // && binds tighter than ||, so this reads: inside the lunch window, or inside the
                // dinner window, or pre-order only.
                if (invalidDate.after(openingTime) && invalidDate.before(closingTime) || invalidDate.after(dinnerOpeningTime) && invalidDate.before(dinnerClosingTime) ||
                        restaurantBranches.getIsPreOrderOnly().equalsIgnoreCase("1")) {
                    if (restaurantBranches.getIsdelivery().equalsIgnoreCase("1")) {

                        return !restaurantBranches.getIsTemporaryClosed().equalsIgnoreCase("1");
                    } else {

                        return false;
                    }


                } else if (restaurantBranches.getIsdelivery().equalsIgnoreCase("0")) {
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        return false;
    }

    /**
     * Returns the timing row checkTiming would choose: the first row for today whose mode test
     * passes, otherwise the branch's first row. Only the day of week of the shifted time is used,
     * so the offset is never added back here.
     */
    public static RestaurantBranchTimings getTiming(Restaurant restaurantResponse, int branchIndex) {
        RestaurantBranches restaurantBranches = restaurantResponse.getRestaurant_branches().get(branchIndex);
        Calendar now = Calendar.getInstance(Locale.US);
        now.setTime(MyApplication.calendar.getTime());
        now.add(Calendar.MILLISECOND, (getGMTOffset() * -1));

        int dayOfWeek = now.get(Calendar.DAY_OF_WEEK);
        RestaurantBranchTimings restaurantBranchTiming = restaurantBranches.getRestaurant_branch_timings().get(0);
        for (RestaurantBranchTimings timings : restaurantBranches.getRestaurant_branch_timings()) {
            if (timings.getDays().equalsIgnoreCase(String.valueOf(dayOfWeek))) {
                if (Global.getSelectedGlobal() != null || Global.ORDER_MODE.equalsIgnoreCase("Global") || timings.getDelivery_type().contains(Global.ORDER_MODE)) {
                    restaurantBranchTiming = timings;
                    break;
                }
            }
        }

        return restaurantBranchTiming;
    }

    /**
     * Builds a string map of the branch's coordinates and ids. DELIVERY_TIME, DELIVERY_CHARGE and
     * MIN_ORDER appear only when the selected point lies inside one of the branch's geofences, so
     * callers must handle their absence; an empty geofence list leaves them out too.
     */
    public static HashMap<String, String> getRestaurantDetailMap(Restaurant restaurantResponse, int branchIndex) {
        RestaurantBranches restaurantBranches = restaurantResponse.getRestaurant_branches().get(branchIndex);
        HashMap<String, String> data = new HashMap<>();
        data.put("LAT", restaurantBranches.getLat());
        data.put("LNG", restaurantBranches.getLng());
        data.put("BRANCH_ID", restaurantBranches.getId());
        data.put("RESTAURANT_ID", restaurantResponse.getId());
        data.put("BRANCH_INDEX", String.valueOf(branchIndex));
        // Take delivery details from the first geofence that contains the selected location
        for (RestaurantBranchGeofence geofence : restaurantBranches.getBranch_geofences()) {
            // With geodesic set to true, polygon edges are treated as great-circle segments rather
            // than straight lines on the map projection.
            if (PolyUtil.containsLocation(new LatLng(Global.getSelectedLat(), Global.getSelectedLng()),
                    geofence.getGeoFence(), true)) {
                data.put("DELIVERY_TIME", geofence.getMax_delivery_time());
                data.put("DELIVERY_CHARGE", geofence.getDelivery_charges());
                data.put("MIN_ORDER", geofence.getMin_order());
                break;
            }
        }
        return data;
    }

    /**
     * Values hold translations separated by "|", and the current language's index picks one.
     * Example "A|B|C": index 1 gives "B", while index 5 falls back to "A". Values without "|",
     * including null and empty ones, come back unchanged. split() drops trailing empty strings, so
     * "A|B|" yields two rows.
     */
    public static String getCurrentLanguageValue(String value) {
        if (!TextUtils.isEmpty(value) && value.contains("|")) {
            String[] rows = value.split("\\|");
            if (rows.length > Constant.languageList.get(getLanguageIndex()).getIndex()) {
                value = rows[Constant.languageList.get(getLanguageIndex()).getIndex()];
            } else if (rows.length > 0) {
                value = rows[0];
            }
        }

        return value;
    }

    /**
     * Takes the first "|"-separated part, so "A|B" gives "A" and "|B" gives an empty string;
     * values without "|" are returned as they are.
     */
    public static String getDefaultLanguageValue(String value) {
        if (!TextUtils.isEmpty(value) && value.contains("|")) {
            String[] rows = value.split("\\|");
            if (rows.length > 0) {
                value = rows[0];
            }
        }

        return value;
    }

    /**
     * Decimal places come from the current restaurant: "3" builds "#,###,##0.000" and "0" builds
     * "#,###,##0". If the restaurant or its setting is missing or not a non-negative integer, the
     * caught exception keeps the two-decimal default. Locale.US fixes the separators to "," and
     * ".", so "1234.567" with two places gives "1,234.57"; input that is not a number is returned
     * unchanged.
     */
    public static String formatNumber(String number) {
        String format = "#,###,##0.00";
        try {
            char[] zeros = new char[Integer.parseInt(Global.getRestaurant().getDecimal_places())];
            Arrays.fill(zeros, '0');
            format = zeros.length > 0 ? "#,###,##0." + new String(zeros) : "#,###,##0";
        } catch (Exception e) {

        }
        try {
            DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
            formatter.applyPattern(format);
            number = formatter.format(Double.parseDouble(number));
        } catch (Exception e) {

        }
        return number;
    }

    /**
     * Chooses the pattern exactly as the String overload does; only that step is guarded here.
     * DecimalFormat's default HALF_EVEN rounding applies, so with zero places 1234.56 gives
     * "1,235" and 2.5 gives "2".
     */
    public static String formatNumber(double number) {
        String format = "#,###,##0.00";
        try {
            char[] zeros = new char[Integer.parseInt(Global.getRestaurant().getDecimal_places())];
            Arrays.fill(zeros, '0');
            format = zeros.length > 0 ? "#,###,##0." + new String(zeros) : "#,###,##0";
        } catch (Exception e) {

        }
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        formatter.applyPattern(format);

        return formatter.format(number);
    }

    /**
     * The tp_direct_live resource flag selects the Production server when true and Sandbox
     * otherwise; the app id and key come from resources in both cases.
     */
    public static void setupTPD() {
        if (Global.CONTEXT.getResources().getBoolean(R.bool.tp_direct_live)) {
            TPDSetup.initInstance(Global.CONTEXT, Global.CONTEXT.getResources().getInteger(R.integer.tp_direct_app_id), Global.CONTEXT.getString(R.string.tp_direct_app_key), TPDServerType.Production);
        } else {
            TPDSetup.initInstance(Global.CONTEXT, Global.CONTEXT.getResources().getInteger(R.integer.tp_direct_app_id), Global.CONTEXT.getString(R.string.tp_direct_app_key), TPDServerType.Sandbox);
        }
    }

    /**
     * Posts a "SetTitleBar" event on AppEventBus carrying the title and "VISIBLE" or "GONE"; the
     * LinkedHashMap keeps Title ahead of Visibility.
     */
    public static void setTitleBar(String value, boolean visibility) {
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("Title", value);
        if (visibility) {
            data.put("Visibility", "VISIBLE");
        } else {
            data.put("Visibility", "GONE");
        }
        KeyedParams params = new KeyedParams("SetTitleBar", data);
        AppEventBus.bus.post(params);
    }

    /**
     * Restores both cart maps from CartPreferences; a missing key, an empty value or JSON that
     * fails to decode each resets both maps to empty LinkedHashMaps.
     */
    public static void setCartItems(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("CartPreferences", Context.MODE_PRIVATE);
        if (!sharedPreferences.contains("dataSaveModel")) {
            Global.CART_ITEM = new LinkedHashMap<>();
            Global.CART_ITEM_QUANTITY = new LinkedHashMap<>();
            return;
        }
        try {
            Gson gson = new Gson();
            String dataSaveModelString = sharedPreferences.getString("dataSaveModel", "");
            if (TextUtils.isEmpty(dataSaveModelString)) {
                Global.CART_ITEM = new LinkedHashMap<>();
                Global.CART_ITEM_QUANTITY = new LinkedHashMap<>();
                return;
            }
            DataSaveModel dataSaveModel = gson.fromJson(dataSaveModelString, DataSaveModel.class);

            Global.CART_ITEM = dataSaveModel.getCartItemsMap();
            Global.CART_ITEM_QUANTITY = dataSaveModel.getCartItemsQuantityMap();
        } catch (Exception e) {
            Global.CART_ITEM = new LinkedHashMap<>();
            Global.CART_ITEM_QUANTITY = new LinkedHashMap<>();
        }
    }

    /**
     * Stores the value under "defaultCode" in DefaultPreferences synchronously;
     * getSecretKeyPreferences returns an empty string until it has been written.
     */
    public static void setSecretKeyPreferences(Context context, String secret) {
        SharedPreferences prefs = context.getSharedPreferences("DefaultPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("defaultCode", secret);
        editor.commit();
    }

    public static String getSecretKeyPreferences() {
        SharedPreferences prefs = Global.CONTEXT.getSharedPreferences("DefaultPreferences", Context.MODE_PRIVATE);
        return prefs.getString("defaultCode", "");
    }

    /**
     * Stores the language code synchronously; changeLocale and getLanguageIndex read it through
     * getLanguagePreferences.
     */
    public static void setLanguagePreferences(Context context, String language) {
        SharedPreferences prefs = context.getSharedPreferences("LanguagePreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("languageCode", language);
        editor.commit();
    }

    /**
     * Falls back to the default_locale string resource when no language has been stored.
     */
    public static String getLanguagePreferences() {
        SharedPreferences prefs = Global.CONTEXT.getSharedPreferences("LanguagePreferences", Context.MODE_PRIVATE);
        return prefs.getString("languageCode", Global.CONTEXT.getString(R.string.default_locale));
    }

    /**
     * Assigns Global.CONTEXT, then applies the stored language as the JVM default locale and as
     * the resources' locale and layout direction, so right-to-left languages mirror layouts. The
     * configuration object is changed in place on the passed context's resources.
     */
    public static void changeLocale(Context context) {
        Global.CONTEXT = context;
        Locale locale = new Locale(getLanguagePreferences());
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.locale = locale;
        configuration.setLayoutDirection(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    /**
     * Persists the selected city as JSON together with the order mode; getBranchGeofence needs
     * both keys to restore them.
     */
    public static void setBranchGeofence(RestaurantGeofenceResponse.City geofence, String orderMode) {
        SharedPreferences prefs = Global.CONTEXT.getSharedPreferences("BranchPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("geofence", new Gson().toJson(geofence));
        editor.putString("orderMode", orderMode);
        editor.apply();
    }

    /**
     * Clears the whole BranchPreferences file synchronously, so getBranchGeofence returns false
     * afterwards.
     */
    public static void removeBranchGeofence(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("BranchPreferences", Context.MODE_PRIVATE);
        prefs.edit().clear().commit();
    }

    /**
     * Restores the selected city, order mode, point and branch id into Global. Mode "0" takes them
     * from the city's first geofence (using rest_brId); any other mode uses its first restaurant
     * branch. Returns false when a key is missing, the mode is empty, or any decode, index or
     * number parse fails. The selected location and ORDER_MODE are assigned before that parsing,
     * so they keep their new values even when false is returned.
     */
    public static boolean getBranchGeofence() {
        SharedPreferences prefs = Global.CONTEXT.getSharedPreferences("BranchPreferences", Context.MODE_PRIVATE);
        if (prefs.contains("geofence") && prefs.contains("orderMode")) {
            String geofence = prefs.getString("geofence", "");
            String orderMode = prefs.getString("orderMode", "");
            if (TextUtils.isEmpty(orderMode)) {
                return false;
            }

            try {
                Global.setSelectedLocation(new Gson().fromJson(geofence, RestaurantGeofenceResponse.City.class));
                Global.ORDER_MODE = orderMode;
                if (orderMode.equalsIgnoreCase("0")) {
                    Global.setSelectedLat(Double.parseDouble(Global.getSelectedLocation().getGeofences().get(0).getLat()));
                    Global.setSelectedLng(Double.parseDouble(Global.getSelectedLocation().getGeofences().get(0).getLng()));
                    Global.setSelectedBranchId(Integer.parseInt(Global.getSelectedLocation().getGeofences().get(0).getRest_brId()));
                } else {
                    Global.setSelectedLat(Double.parseDouble(Global.getSelectedLocation().getRestaurant_branches().get(0).getLat()));
                    Global.setSelectedLng(Double.parseDouble(Global.getSelectedLocation().getRestaurant_branches().get(0).getLng()));
                    Global.setSelectedBranchId(Integer.parseInt(Global.getSelectedLocation().getRestaurant_branches().get(0).getId()));
                }
            } catch (Exception e) {
                return false;
            }

            return true;
        }
        return false;
    }

    /**
     * Saves five location strings synchronously in LocationPreferences, the same file that holds
     * the push-topic CityList; getLocationData reads them back with "" for any missing key.
     */
    public static void setLocationData(Context context, String restId, String branchId, String geofenceId, String cityName, String orderMode) {
        SharedPreferences prefs = context.getSharedPreferences("LocationPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("restId", restId);
        editor.putString("branchId", branchId);
        editor.putString("geofenceId", geofenceId);
        editor.putString("cityName", cityName);
        editor.putString("orderMode", orderMode);
        editor.commit();
    }

    public static LinkedHashMap<String, String> getLocationData(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("LocationPreferences", Context.MODE_PRIVATE);
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("restId", prefs.getString("restId", ""));
        data.put("branchId", prefs.getString("branchId", ""));
        data.put("geofenceId", prefs.getString("geofenceId", ""));
        data.put("cityName", prefs.getString("cityName", ""));
        data.put("orderMode", prefs.getString("orderMode", ""));

        return data;
    }

    /**
     * Clears the whole LocationPreferences file, including the CityList topics that
     * subscribedToTopic relies on to unsubscribe.
     */
    public static void removeLocationData(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("LocationPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
    }

    public static String getAppName() {
        // Base64.DEFAULT inserts a line break after every 76 output characters and at the end;
        // replace strips them so the result fits on one line.
        return Base64.encodeToString(Constant.APP_CODE.getBytes(), Base64.DEFAULT).replace("\n", "");
    }

    /**
     * Joins package, version name, version code, manufacturer, brand, model and OS release with
     * "~". Inside the regex class "_-~" is a range from underscore to tilde, so letters, digits,
     * dots, spaces and the characters _`{|}~ survive while hyphens and other punctuation are
     * removed; a model "AB-12" becomes "AB12".
     */
    public static String getUserDetail() {
        return TextUtils.concat(MyApplication.instance.getString(R.string.app_package), "~",
                MyApplication.instance.getString(R.string.version_name), "~",
                String.valueOf(MyApplication.instance.getResources().getInteger(R.integer.version)), "~",
                android.os.Build.MANUFACTURER, "~",
                android.os.Build.BRAND, "~",
                android.os.Build.MODEL, "~",
                android.os.Build.VERSION.RELEASE).toString().replaceAll("[^a-zA-Z0-9_-~. ]", "");
    }

    /**
     * Parses XML text into a DOM Document; parse and configuration errors propagate to the caller.
     * If the factory does not support the feature, the exception is ignored and parsing goes on
     * with the factory's defaults.
     */
    public static Document loadXMLFromString(String xml) throws Exception {

        DocumentBuilderFactory factory = DocumentBuilderFactory
                .newInstance();
        // Reject DOCTYPE declarations to block external entities where the parser supports it
        try {
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
        }
        DocumentBuilder builder = factory.newDocumentBuilder();
        return builder.parse(new InputSource(new StringReader(xml)));
    }

    /**
     * Builds a Basic-auth style value: Base64 of "username:password" from string resources, with
     * wrapping and trailing line breaks removed.
     */
    public static String getEasyPaisaHeader() {
        String works = Global.CONTEXT.getString(R.string.easy_paisa_username) +
                ":" + Global.CONTEXT.getString(R.string.easy_paisa_password);
        byte[] data = works.getBytes();
        return Base64.encodeToString(data, Base64.DEFAULT).trim().replace("\n", "");
    }

    /**
     * Looks up the first branch's city name in the bundled cities.json, ignoring case, and returns
     * its state id. Returns -1 when no name matches or when anything fails, such as an unreadable
     * asset, no current restaurant or a branch without a city.
     */
    public static int getStateId() {
        try {
            String json = loadJSONFromAsset(Global.CONTEXT, "cities.json");
            CityModel model = new Gson().fromJson(json, CityModel.class);
            for (CityModel.Data data : model.getData()) {
                if (data.getName().toLowerCase().equalsIgnoreCase(Global.getRestaurant().getRestaurant_branches().get(0)
                        .getCity().getName().toLowerCase())) {
                    return data.getState_id();
                }
            }
        } catch (Exception e) {
            return -1;
        }

        return -1;
    }

    /**
     * Sizes the buffer from available() and fills it with a single read, then decodes it as UTF-8;
     * returns null on IOException, including when the asset does not exist.
     */
    private static String loadJSONFromAsset(Context context, String file) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(file);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException exception) {
            exception.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Resolves the stored language code to its position in Constant.languageList and caches it in
     * Global.LANGUAGE_INDEX, where -1 means not yet resolved. When no entry matches it returns 0
     * without caching, so the search repeats on the next call. A newly stored language takes
     * effect only after LANGUAGE_INDEX is reset to -1.
     */
    public static int getLanguageIndex() {
        if (Global.LANGUAGE_INDEX == -1) {
            String language = Utility.getLanguagePreferences();
            int languageIndex = -1;
            for (LanguageModel.Data data : Constant.languageList) {
                if (data.getCode().equalsIgnoreCase(language)) {
                    languageIndex = Constant.languageList.indexOf(data);
                    break;
                }
            }
            if (languageIndex != -1) {
                Global.LANGUAGE_INDEX = languageIndex;
                return languageIndex;
            }
            return 0;
        }
        return Global.LANGUAGE_INDEX;
    }

    /**
     * Requires languages.json in the assets: when it can't be read, the decoded model is null and
     * getData() throws NullPointerException.
     */
    public static ArrayList<LanguageModel.Data> getLanguageList() {
        String json = loadJSONFromAsset(MyApplication.instance, "languages.json");
        LanguageModel model = new Gson().fromJson(json, LanguageModel.class);
        return model.getData();
    }

    /**
     * Only when remote config yields an empty "secret" does it apply default settings and register
     * "" as that key's default; it starts no fetch or activation. FirebaseRemoteConfig.getString
     * returns an empty string for unknown keys.
     */
    public static void setFirebaseConstants() {
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        String secret = mFirebaseRemoteConfig.getString("secret");
        if (TextUtils.isEmpty(secret)) {
            mFirebaseRemoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().build());
            HashMap<String, Object> defValue = new HashMap<>();
            defValue.put("secret", "");
            mFirebaseRemoteConfig.setDefaultsAsync(defValue);
        }
    }

    /**
     * Persists the login payload as JSON with apply() and copies profile fields and the token into
     * Global: the same fields initLoggedInParam restores and logOut clears.
     */
    public static void initSignInParam(Context context, LoginResponse.Data loginResponse) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("LoginPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("LoginInfo", new Gson().toJson(loginResponse));
        editor.apply();
        Global.USERNAME = loginResponse.getFullname();
        Global.PROFILE_PIC_URL = loginResponse.getImage_url();
        Global.CONTACT_NUM = loginResponse.getPhone();
        Global.EMAIL = loginResponse.getEmail();
        Global.SOCIAL_ID = loginResponse.getSocial_id();
        Global.SOCIAL_PLATFORM = loginResponse.getSocial_platform();
        Global.SESSION = loginResponse.getToken();
    }

    /**
     * Returns the stored login payload, or null when none is stored or its JSON cannot be decoded.
     */
    public static LoginResponse.Data getLoggedInData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("LoginPreferences", Context.MODE_PRIVATE);
        if (!sharedPreferences.contains("LoginInfo")) {

            return null;
        }

        try {
            return new Gson().fromJson(sharedPreferences.getString("LoginInfo", ""), LoginResponse.Data.class);
        } catch (Exception e) {

            return null;
        }
    }

    /**
     * Restores Global profile fields from the stored login; a payload without a token counts as
     * logged out and returns false without clearing anything.
     */
    public static boolean initLoggedInParam(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("LoginPreferences", Context.MODE_PRIVATE);
        if (!sharedPreferences.contains("LoginInfo")) {
            return false;
        }

        try {
            LoginResponse.Data loginResponse = new Gson().fromJson(sharedPreferences.getString("LoginInfo", ""), LoginResponse.Data.class);
            if (TextUtils.isEmpty(loginResponse.getToken())) {
                return false;
            }
            Global.USERNAME = loginResponse.getFullname();
            Global.PROFILE_PIC_URL = loginResponse.getImage_url();
            Global.CONTACT_NUM = loginResponse.getPhone();
            Global.EMAIL = loginResponse.getEmail();
            Global.SOCIAL_ID = loginResponse.getSocial_id();
            Global.SOCIAL_PLATFORM = loginResponse.getSocial_platform();
            Global.SESSION = loginResponse.getToken();

            return true;
        } catch (Exception e) {
            // A decode failure clears all login state, cart and DataStore data before reporting
            // false.
            logOut(context);

            return false;
        }
    }

    /**
     * Clears login preferences and resets Global user fields, cached restaurants, addresses,
     * cards, favourites and session, then removes the stored cart and DataStore's logged-in data.
     * ITEM_TYPE returns to "VENDOR", the same default onRestoreInstanceState uses.
     */
    public static void logOut(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("LoginPreferences", Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().commit();
        Global.USERNAME = "";
        Global.SOCIAL_ID = "";
        Global.SOCIAL_PLATFORM = "";
        Global.PROFILE_PIC_URL = "";
        Global.CONTACT_NUM = "";
        Global.EMAIL = "";
        Global.RESTAURANT_RESPONSE = new LinkedHashMap<>();
        Global.setAddressList(new ArrayList<>());
        Global.CARD_LIST = new ArrayList<>();
        Global.ITEM_TYPE = "VENDOR";
        Global.setFavouriteDishIds(new ArrayList<>());
        Global.setFavouriteDish(new ArrayList<>());
        Global.CARD = null;
        Global.SESSION = "";
        removeCartItems(context);
        DataStore.clearLoggedInData();
    }

    /**
     * Acts only when a view has focus, because its window token is needed to hide the keyboard.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Maps the restaurant's comma-separated gateway names to payment codes, and the list starts
     * with 0 in every case. Tokens must match exactly, with no trimming or case folding, so "caod,
     * card" yields only [0, 1]. The order follows the checks below, not the string: "card,caod"
     * gives [0, 1, -4]. Any exception resets the list to [0].
     */
    public static ArrayList<Integer> getPaymentMethods() {
        ArrayList<Integer> paymentList = new ArrayList<>();
        paymentList.add(0);
        if (Global.getRestaurant() == null || TextUtils.isEmpty(Global.getRestaurant().getPayment_gateway())) {
            return paymentList;
        }

        try {
            List<String> paymentGateways = Arrays.asList(Global.getRestaurant().getPayment_gateway().split(","));
            if (paymentGateways.contains("caod")) {
                paymentList.add(1);
            }
            if (paymentGateways.contains("card")) {
                paymentList.add(-4);
            }
            if (paymentGateways.contains("jazzcash")) {
                paymentList.add(-1);
            }
            if (paymentGateways.contains("easypaisa")) {
                paymentList.add(-2);
            }
            if (paymentGateways.contains("simsim")) {
                paymentList.add(-3);
            }
            if (paymentGateways.contains("checkout")) {
                paymentList.add(-5);
            }
            if (paymentGateways.contains("pay2m")) {
                paymentList.add(-6);
            }
            if (paymentGateways.contains("qpay")) {
                paymentList.add(-7);
            }
            if (paymentGateways.contains("tappay_directpay")) {
                paymentList.add(-8);
            }
            if (paymentGateways.contains("hbl")) {
                paymentList.add(-9);
            }
            if (paymentGateways.contains("gpay")) {
                paymentList.add(-10);
            }
            if (paymentGateways.contains("ccavenue")) {
                paymentList.add(-11);
            }
            if (paymentGateways.contains("addpay")) {
                paymentList.add(12);
            }
            if (paymentGateways.contains("apg")) {
                paymentList.add(13);
            }
            if (paymentGateways.contains("stripe")) {
                paymentList.add(14);
            }
            if (paymentGateways.contains("meezan")) {
                paymentList.add(15);
            }
            if (paymentGateways.contains("my_fatoorah")) {
                paymentList.add(16);
            }
            if (paymentGateways.contains("telr")) {
                paymentList.add(17);
            }
            if (paymentGateways.contains("jazz_cash")) {
                paymentList.add(18);
            }
            if (paymentGateways.contains("geidia")) {
                paymentList.add(19);
            }
            if (paymentGateways.contains("paymob")) {
                paymentList.add(20);
            }
        } catch (Exception e) {

            paymentList = new ArrayList<>();
            paymentList.add(0);
        }
        return paymentList;
    }

    public static String getDeviceId() {
        return Global.DEVICE_ID;
    }

    /**
     * Reloads user fields from UserDataPreferences, using the literal defaults for absent keys,
     * then empties cached restaurants, menu, favourites, addresses and cards, and restores the
     * cart and branch geofence. getBranchGeofence runs last, so a stored geofence overrides the
     * latitude and longitude read here. An exception is printed and skips the remaining steps.
     */
    public static void onRestoreInstanceState(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("UserDataPreferences", Context.MODE_PRIVATE);
        try {
            Global.CITY_NAME = sharedPreferences.getString("CITY_NAME", "");
            Global.STREET_NAME = sharedPreferences.getString("STREET_NAME", "");
            Global.setSelectedLat(Double.parseDouble(sharedPreferences.getString("LATITUDE", "24.8786511")));
            Global.setSelectedLng(Double.parseDouble(sharedPreferences.getString("LONGITUDE", "67.0642024")));
            Global.CITY_CODE = sharedPreferences.getInt("CITY_CODE", 31594);
            Global.DISTANCE = sharedPreferences.getInt("DISTANCE", 50);
            Global.SOCIAL_ID = sharedPreferences.getString("SOCIAL_ID", "");
            Global.SOCIAL_PLATFORM = sharedPreferences.getString("SOCIAL_PLATFORM", "");
            Global.PROFILE_PIC_URL = sharedPreferences.getString("PROFILE_PIC_URL", "");
            Global.EMAIL = sharedPreferences.getString("EMAIL", "");
            Global.USERNAME = sharedPreferences.getString("USERNAME", "");
            Global.CONTACT_NUM = sharedPreferences.getString("CONTACT_NUM", "");
            Global.ITEM_TYPE = sharedPreferences.getString("ITEM_TYPE", "VENDOR");
            Global.SESSION = sharedPreferences.getString("SESSION", "");
            Global.setRestaurant(null);
            Global.RESTAURANT_RESPONSE = new LinkedHashMap<>();
            Global.BRANCH_RESPONSE = new LinkedHashMap<>();
            Global.setMenu(new ArrayList<>());
            Global.setFavouriteDish(new ArrayList<>());
            Global.setFavouriteDishIds(new ArrayList<>());
            Global.setAddressList(new ArrayList<>());
            Global.CARD_LIST = new ArrayList<>();
            Utility.setCartItems(context);
            Global.CARD = null;
            Utility.getBranchGeofence();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the keys onRestoreInstanceState reads; coordinates are saved as strings because
     * restore parses them with Double.parseDouble. The cart goes to its own CartPreferences file
     * through initCartItems.
     */
    public static void onSaveInstanceState(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("UserDataPreferences", Context.MODE_PRIVATE);
        try {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("CITY_NAME", Global.CITY_NAME);
            editor.putString("STREET_NAME", Global.STREET_NAME);
            editor.putString("LONGITUDE", String.valueOf(Global.getSelectedLng()));
            editor.putString("LATITUDE", String.valueOf(Global.getSelectedLat()));
            editor.putInt("CITY_CODE", Global.CITY_CODE);
            editor.putInt("DISTANCE", Global.DISTANCE);
            editor.putString("SOCIAL_ID", Global.SOCIAL_ID);
            editor.putString("SOCIAL_PLATFORM", Global.SOCIAL_PLATFORM);
            editor.putString("PROFILE_PIC_URL", Global.PROFILE_PIC_URL);
            editor.putString("EMAIL", Global.EMAIL);
            editor.putString("USERNAME", Global.USERNAME);
            editor.putString("CONTACT_NUM", Global.CONTACT_NUM);
            editor.putString("ITEM_TYPE", Global.ITEM_TYPE);
            editor.putString("SESSION", Global.SESSION);
            Utility.initCartItems(context);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears UserDataPreferences synchronously, so the next onRestoreInstanceState falls back to
     * its defaults.
     */
    public static void onDestroyActivity(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("UserDataPreferences", Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().commit();
    }

    /**
     * Resets the same in-memory user state as logOut but leaves every preferences file, the cart
     * and DataStore untouched.
     */
    public static void resetParams(Context context) {
        Global.USERNAME = "";
        Global.SOCIAL_ID = "";
        Global.SOCIAL_PLATFORM = "";
        Global.PROFILE_PIC_URL = "";
        Global.CONTACT_NUM = "";
        Global.EMAIL = "";
        Global.RESTAURANT_RESPONSE = new LinkedHashMap<>();
        Global.setAddressList(new ArrayList<>());
        Global.CARD_LIST = new ArrayList<>();
        Global.setFavouriteDishIds(new ArrayList<>());
        Global.setFavouriteDish(new ArrayList<>());
        Global.ITEM_TYPE = "VENDOR";
        Global.CARD = null;
        Global.SESSION = "";
    }

    /**
     * Converts dp to px with TypedValue and truncates, so 7 dp at density 1.5 gives 10.5, returned
     * as 10. A null context returns 0.
     */
    public static int getValueOfPixel(Context context, int size) {
        if (context == null)
            return 0;

        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                size, context.getResources().getDisplayMetrics());
    }

    /**
     * Rounds to nearest by adding 0.5 before the cast, so 7 dp at density 1.5 gives 11 rather than
     * the 10 getValueOfPixel returns.
     */
    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;

        return (int) (dp * scale + 0.5f);
    }

    /**
     * True when the current configuration's layout direction is right-to-left, as changeLocale
     * sets for such languages.
     */
    public static boolean isLayoutRtl(Context context) {

        return View.LAYOUT_DIRECTION_RTL == context.getResources().getConfiguration().getLayoutDirection();
    }

    /**
     * Parses a polygon written as "[lat, lng], [lat, lng]" into LatLng points in order. Splitting
     * on "]," leaves pieces like "[1.5, 2.5" and " [3.0, 4.0]"; removing brackets and spaces gives
     * "1.5,2.5", whose first number is the latitude. A malformed piece throws
     * NumberFormatException or ArrayIndexOutOfBoundsException.
     */
    public static ArrayList<LatLng> getGoeFenceList(String fence) {
        ArrayList<LatLng> getGoeFence = new ArrayList<>();
        for (String s : fence.split("],")) {
            String[] loc = s.replace("[", "").replace("]", "").replace(" ", "").split(",");
            getGoeFence.add(new LatLng(Double.parseDouble(loc[0]), Double.parseDouble(loc[1])));
        }
        return getGoeFence;
    }

    /**
     * Filters the list in place and returns it. A dish whose branch status is "0" is dropped; any
     * other branch status copies the branch price, base price and discount price over the dish's
     * own values.
     */
    public static ArrayList<Dishes> setBranchDishStatus(ArrayList<Dishes> dishes) {
        ArrayList<Dishes> deleted = new ArrayList<>();
        for (Dishes dish : dishes) {
            if (dish.getDish_branch_status() != null) {
                if (dish.getDish_branch_status().getStatus().equalsIgnoreCase("0")) {
                    deleted.add(dish);
                } else {
                    dish.setPrice(dish.getDish_branch_status().getPrice());
                    dish.setBase_price(dish.getDish_branch_status().getBase_price());
                    dish.setDiscount_price(dish.getDish_branch_status().getDiscount_price());
                }
            }
            // Drop dishes whose delivery type doesn't match the current order mode
            if (!deleted.contains(dish) && !dish.getDelivery_type().equalsIgnoreCase("1")
                    && (!dish.getDelivery_type().equalsIgnoreCase("0") && Global.ORDER_MODE.equalsIgnoreCase("0") ||
                    !dish.getDelivery_type().equalsIgnoreCase("2") && Global.ORDER_MODE.equalsIgnoreCase("2") ||
                    !dish.getDelivery_type().equalsIgnoreCase("4") && Global.ORDER_MODE.equalsIgnoreCase("4"))) {
                // Delivery type "1" is kept in every mode. In modes "0", "2" and "4" any other
                // type is dropped unless it equals the mode: with mode "2", type "0" is dropped
                // and type "2" kept; in other modes nothing is dropped here.
                deleted.add(dish);
            }
        }
        // removeAll matches with equals(), so any entry equal to a dropped dish is removed too.
        dishes.removeAll(deleted);

        return dishes;
    }

    /**
     * Same in-place ascending sort as sortBranchByRadius, for the other delivery-radius type.
     */
    public static ArrayList<RestaurantBranchDeliveryRadiuses> sortByRadius(ArrayList<RestaurantBranchDeliveryRadiuses> array) {
        for (int i = array.size() - 1; i > 0; i--) {
            for (int j = i - 1; j >= 0; j--) {
                if (Float.parseFloat(array.get(i).getRadius()) < Float.parseFloat(array.get(j).getRadius())) {
                    Collections.swap(array, i, j);
                }
            }
        }
        return array;
    }

    /**
     * Reports true when no ConnectivityManager is returned and false when the query throws;
     * otherwise true only for a connected active network.
     */
    public static boolean isInternetAvailable() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) Global.CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return true;
            }

            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the lowercase hex HMAC-SHA256 of message keyed with secret's UTF-8 bytes, 64
     * characters long; the message is signed as getBytes() in the platform default charset. Any of
     * the three caught exceptions yields an empty string.
     */
    public static String getSecureHash(String secret, String message) {
        String digest;
        try {
            Charset utf8Charset = Charset.forName("UTF-8");
            byte[] secretByte = message.getBytes(utf8Charset);
            message = new String(secretByte, utf8Charset);
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret_key = new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA256");
            sha256_HMAC.init(secret_key);

            byte[] messageSign = message.getBytes();
            byte[] hashBytes = sha256_HMAC.doFinal(messageSign);
            digest = bytesToHex(hashBytes);

            return digest;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Signs the raw query string (without "?") followed directly by the body's UTF-8 text, using
     * the fixed key in the call below; query "a=1" with body "{}" gives "a=1{}". An IOException
     * while copying the body leaves only the query in the signed text.
     */
    public static String getAuthentication(Request request) {
        String hashData = "";
        if (!TextUtils.isEmpty(request.url().query())) {
            hashData += request.url().query();
        }
        try {
            if (request.body() != null) {
                Buffer buffer = new Buffer();
                request.body().writeTo(buffer);
                hashData += buffer.readUtf8();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Utility.getSecureHash("YOUR_HMAC_SECRET", hashData);
    }

    /**
     * Builds the same signed text as the one-argument overload but keys the HMAC with apiSecret.
     */
    public static String getAuthentication(Request request, String apiSecret) {
        String hashData = "";
        if (!TextUtils.isEmpty(request.url().query())) {
            hashData += request.url().query();
        }
        try {
            if (request.body() != null) {
                Buffer buffer = new Buffer();
                request.body().writeTo(buffer);
                hashData += buffer.readUtf8();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Utility.getSecureHash(apiSecret, hashData);
    }

    /**
     * Rebuilds the favourite-id list from the favourite dishes, replacing it first so removed
     * dishes lose their ids.
     */
    public static void setFavouriteDishes() {
        Global.setFavouriteDishIds(new ArrayList<>());
        for (Dishes favouriteResponse : Global.getFavouriteDish()) {
            Global.addFavouriteDishId(favouriteResponse.getId());
        }
    }

    /**
     * Maps each byte to two lowercase hex digits, high nibble first; masking with 0xFF turns
     * negative bytes into 0..255, so byte -1 becomes "ff" and 0x0A becomes "0a".
     */
    public static String bytesToHex(byte[] bytes) {
        final char[] hexArray = "0123456789abcdef".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        int v;
        for (int j = 0; j < bytes.length; j++) {
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Method -5 keeps only saved cards with a payment gateway set, -4 keeps every saved card, and
     * any other method returns an empty list.
     */
    public static ArrayList<CardResponse.Data> getSavedCard(int method) {
        ArrayList<CardResponse.Data> cardUpdatedList = new ArrayList<>();
        for (CardResponse.Data card : Global.CARD_LIST) {
            if (!TextUtils.isEmpty(card.getPayment_gateway()) && method == -5) {
                cardUpdatedList.add(card);
            } else if (method == -4) {
                cardUpdatedList.add(card);
            }
        }
        return cardUpdatedList;
    }

    /**
     * Inserts "_small" before the last dot-separated suffix, so "logo.png" becomes
     * "logo_small.png". String.replace changes every occurrence of that suffix, not only the last
     * one. A null URL throws inside the try and comes back as null; a URL without a dot is
     * returned unchanged.
     */
    public static String getThumbLogoUrl(String logoUrl) {
        try {
            String[] logoBase = logoUrl.split("\\.");
            logoUrl = logoUrl.replace("." + logoBase[logoBase.length - 1], "_small." + logoBase[logoBase.length - 1]);
        } catch (Exception e) {

        }
        return logoUrl;
    }

    /**
     * A press shrinks the view to 97% over 100 ms and release or cancel animates it back to full
     * size; other actions, such as ACTION_MOVE, change nothing. Both axes run together in one
     * AnimatorSet.
     */
    public static void animateTouchEvent(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ObjectAnimator scaleXUp = ObjectAnimator.ofFloat(view, "scaleX", 1);
                ObjectAnimator scaleYUp = ObjectAnimator.ofFloat(view, "scaleY", 1);
                scaleXUp.setDuration(100);
                scaleYUp.setDuration(100);
                AnimatorSet scaleUpDown = new AnimatorSet();
                scaleUpDown.play(scaleXUp).with(scaleYUp);
                scaleUpDown.start();
                break;
            case MotionEvent.ACTION_DOWN:
                ObjectAnimator scaleXDown = ObjectAnimator.ofFloat(view, "scaleX", 0.97f);
                ObjectAnimator scaleYDown = ObjectAnimator.ofFloat(view, "scaleY", 0.97f);
                scaleXDown.setDuration(100);
                scaleYDown.setDuration(100);
                AnimatorSet scaleDownDown = new AnimatorSet();
                scaleDownDown.play(scaleXDown).with(scaleYDown);
                scaleDownDown.start();
                break;
        }
    }

    /**
     * Clears CartPreferences synchronously and replaces both in-memory cart maps with empty ones.
     */
    public static void removeCartItems(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("CartPreferences", Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().commit();
        Global.CART_ITEM = new LinkedHashMap<>();
        Global.CART_ITEM_QUANTITY = new LinkedHashMap<>();
    }

    /**
     * Broadcasts "EVENT_UPDATE" through LocalBroadcastManager, so only receivers in this process
     * get it. Visibility is "VISIBLE" whenever the quantity map has any key, even if its counts
     * sum to 0.
     */
    public static void updateCartItems() {
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        if (Global.CART_ITEM_QUANTITY.size() > 0) {
            data.put("Visibility", "VISIBLE");
            data.put("Quantity", String.valueOf(Utility.totalItems(Global.CART_ITEM_QUANTITY)));
        } else {
            data.put("Visibility", "GONE");
            data.put("Quantity", "0");
        }
        LocalBroadcastManager.getInstance(Global.CONTEXT)
                .sendBroadcast(new Intent("EVENT_UPDATE").putExtra("EVENT", new KeyedParams(data)));
    }

    /**
     * Sums every count in the nested map: {d1: {o1: 2, o2: 1}, d2: {o3: 3}} gives 6.
     */
    public static int totalItems(LinkedHashMap<String, LinkedHashMap<String, Integer>> itemQuantity) {
        int quantity = 0;
        for (String str : itemQuantity.keySet()) {
            LinkedHashMap<String, Integer> map = itemQuantity.get(str);
            for (String m : map.keySet()) {
                quantity += map.get(m);
            }
        }

        return quantity;
    }

    /**
     * Returns the stored push-topic list, or an empty list when no CityList key exists. Gson
     * decodes into a raw ArrayList; setLocationPreferences stores only strings, so the elements
     * are strings.
     */
    private static ArrayList<String> getLocationPreferences(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("LocationPreferences", Context.MODE_PRIVATE);
        if (!sharedPreferences.contains("CityList")) {
            return new ArrayList<>();
        }

        return new Gson().fromJson(sharedPreferences.getString("CityList", "[]"), ArrayList.class);
    }

    /**
     * Appends one topic to the stored JSON list and writes it back with apply().
     */
    private static void setLocationPreferences(Activity activity, String value) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("LocationPreferences", Context.MODE_PRIVATE);
        final Gson gson = new Gson();
        ArrayList<String> stringArrayList = new ArrayList<>();
        if (sharedPreferences.contains("CityList")) {
            stringArrayList = gson.fromJson(sharedPreferences.getString("CityList", "[]"), ArrayList.class);
        }
        stringArrayList.add(value);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("CityList", gson.toJson(stringArrayList));
        editor.apply();
    }

    /**
     * Removes only the CityList key; the values from setLocationData stay.
     */
    private static void removeLocationPreferences(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("LocationPreferences", Context.MODE_PRIVATE);
        sharedPreferences.edit().remove("CityList").apply();
    }

    /**
     * Moves push subscriptions to the topic "<cityId>-Android", through Firebase when Google
     * services are available and HMS otherwise. An empty city id returns before any subscription
     * or preference changes.
     */
    public static void subscribedToTopic(Activity activity, String cityId) {
        if (TextUtils.isEmpty(cityId)) {
            return;
        }
        String cityTopic = TextUtils.concat(cityId, "-", "Android").toString();
        ArrayList<String> locationPref = Utility.getLocationPreferences(activity);
        // Unsubscribe from previously stored topics before subscribing to the new one
        for (String city : locationPref) {
            if (GmsAvailability.isAvailable(activity)) {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(city);
            } else {
                HmsMessaging.getInstance(activity).unsubscribe(city);
            }
        }
        if (GmsAvailability.isAvailable(activity)) {
            // The shared "all-Android" topic is subscribed on every call and never stored in
            // CityList, so the unsubscribe loop leaves it in place.
            FirebaseMessaging.getInstance().subscribeToTopic("all-Android");
            FirebaseMessaging.getInstance().subscribeToTopic(cityTopic);
        } else {
            HmsMessaging.getInstance(activity).subscribe("all-Android");
            HmsMessaging.getInstance(activity).subscribe(cityTopic);
        }
        // Only CityList is removed; what setLocationData stored in LocationPreferences is kept.
        Utility.removeLocationPreferences(activity);
        // apply() updates the in-memory preferences at once, so setLocationPreferences sees the
        // removal and the stored list ends up holding only the new topic.
        Utility.setLocationPreferences(activity, cityTopic);
    }

    /**
     * Returns a new Date one minute later and leaves the input unchanged; checkTiming pairs it
     * with subtractMinute so window edges count as open.
     */
    public static Date addMinute(Date date) {
        Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTime(date);
        cal.add(Calendar.MINUTE, 1);

        return cal.getTime();
    }

    /**
     * Returns a new Date one minute earlier, used for the opening edges of checkTiming's windows.
     */
    public static Date subtractMinute(Date date) {
        Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTime(date);
        cal.add(Calendar.MINUTE, -1);

        return cal.getTime();
    }
}
