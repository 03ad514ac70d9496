/*
 * Turns restaurant JSON, given as an array or a single object, into Restaurant models and hands
 * the resulting list to a CallBackListener. Each public parse method starts a new thread and runs
 * each entry through typeParser, which builds the restaurant and its branches through branchParser
 * and the small per-object parsers, then calls onParse on that same thread. Entries whose required
 * fields fail to read, that have no cuisines or that have no branches are left out of the list.
 * Accepted restaurant ids accumulate in restList, which later non-search calls use to skip
 * restaurants already returned. geoFenceParser also keeps only restaurants whose first branch has
 * a delivery zone containing a given location.
 */
package com.alrino.blinklibrary.parsers;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.maps.android.PolyUtil;
import com.alrino.blinklibrary.models.category.Categories;
import com.alrino.blinklibrary.models.category.Cuisines;
import com.alrino.blinklibrary.models.category.Establishments;
import com.alrino.blinklibrary.models.category.Infos;
import com.alrino.blinklibrary.models.category.Medias;
import com.alrino.blinklibrary.models.category.Owner;
import com.alrino.blinklibrary.models.category.Promotions;
import com.alrino.blinklibrary.models.category.Restaurant;
import com.alrino.blinklibrary.models.category.RestaurantBranchContacts;
import com.alrino.blinklibrary.models.category.RestaurantBranchDeliveryRadiuses;
import com.alrino.blinklibrary.models.category.RestaurantBranchGeofence;
import com.alrino.blinklibrary.models.category.RestaurantBranchTimings;
import com.alrino.blinklibrary.models.category.RestaurantBranches;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.ArrayList;

/**
 * An instance's history of returned ids shapes what its later calls return, because restList
 * belongs to the instance; separate instances keep separate histories.
 */
public class IndividualResponseParser {

    /**
     * Read only when a worker thread finishes parsing; if it is still null then, that batch of
     * results is discarded.
     */
    private CallBackListener listener;
    /**
     * Ids of restaurants accepted by any of the three parse methods, appended in the order they
     * were accepted. Each call runs on its own thread, so concurrent calls read and append to this
     * same list.
     */
    private ArrayList<String> restList = new ArrayList<>();

    /**
     * Maps one branch object. Every scalar is read with get(...).getAsString(), so a missing key
     * gives a NullPointerException and a JSON null makes getAsString throw; either one reaches
     * typeParser's catch and drops the whole restaurant. Numbers and booleans are kept as strings,
     * since getAsString converts JSON primitives.
     */
    private RestaurantBranches branchParser(JsonObject element) {

        RestaurantBranches restaurantBranches = new RestaurantBranches();
        restaurantBranches.setId(element.get("id").getAsString());
        restaurantBranches.setDeliveryCharges(element.get("deliveryCharges").getAsString());
        restaurantBranches.setHouseNum(element.get("houseNum").getAsString());
        restaurantBranches.setIsdelivery(element.get("isdelivery").getAsString());
        restaurantBranches.setIsPreOrderOnly(element.get("isPreOrderOnly").getAsString());
        // is_dinein is not read from the JSON; every parsed branch gets "0".
        restaurantBranches.setIs_dinein("0");
        restaurantBranches.setSameDayPreOrder(element.get("sameDayPreOrder").getAsString());
        restaurantBranches.setTax_percentage(element.get("taxPercentage").getAsString());
        restaurantBranches.setTax_percentage_online(element.get("tax_percentage_online").getAsString());
        restaurantBranches.setDisclaimer(element.get("disclaimer").getAsString());
        restaurantBranches.setUrl_key(element.get("urlKey").getAsString());
        restaurantBranches.setLat(element.get("lat").getAsString());
        restaurantBranches.setLng(element.get("lng").getAsString());
        restaurantBranches.setMinorder(element.get("minorder").getAsString());
        restaurantBranches.setVendor_email(element.get("vendor_email").getAsString());
        restaurantBranches.setIs_whatsapp(element.get("is_whatsapp").getAsString());
        restaurantBranches.setPay_type(element.get("payType").getAsString());
        restaurantBranches.setPhotos_count(element.get("photosCount").getAsString());
        // The rating is parsed and capped at 5 but not stored on the branch
        Float overAllRting = Float.parseFloat(element.get("overallRating").getAsString());
        // For example "7.2" becomes 5.0. A non-numeric string makes parseFloat throw before this
        // point, and typeParser's catch then drops the restaurant.
        if (overAllRting > 5)
            overAllRting = 5f;

        restaurantBranches.setRest_type(element.get("restType").getAsString());
        restaurantBranches.setReviews_count(element.get("reviewsCount").getAsString());
        restaurantBranches.setCheckin_count(element.get("checkInCount").getAsString());
        restaurantBranches.setStreet(element.get("street").getAsString());
        restaurantBranches.setPopularitems(element.get("popularitems").getAsString());
        restaurantBranches.setStage_type(element.get("stage_type").getAsString());
        restaurantBranches.setIsAsapOnly(element.get("isAsapOnly").getAsString());
        restaurantBranches.setMax_preorder_hrs(element.get("max_preorder_hrs").getAsString());
        restaurantBranches.setDelivery_type(element.get("delivery_type").getAsString());
        restaurantBranches.setOrder_prep_time_in_min(element.get("order_prep_time_in_min").getAsString());
        restaurantBranches.setMin_preorder_hrs(element.get("min_preorder_hrs").getAsString());
        restaurantBranches.setIsTemporaryClosed(element.get("isTemporaryClosed").getAsString());
        // tempCloseReason is the only scalar here treated as optional: if it is absent or JSON
        // null, the field stays unset instead of failing.
        if (element.has("tempCloseReason") && !element.get("tempCloseReason").isJsonNull())
            restaurantBranches.setTempCloseReason(element.get("tempCloseReason").getAsString());

        // Geofences, contacts, infos and timings each accept either an array or a single object,
        // and a single object is wrapped as a one-element list. A missing key yields an empty
        // list, and an array element that is not an object makes getAsJsonObject throw.
        ArrayList<RestaurantBranchGeofence> branch_geofences = new ArrayList<>();
        if (element.has("restaurantBranchGeofence")) {
            if (element.get("restaurantBranchGeofence").isJsonArray()) {
                JsonArray geoFenceArray = element.getAsJsonArray("restaurantBranchGeofence");
                for (int i = 0; i < geoFenceArray.size(); i++) {
                    JsonObject geoFenceObj = geoFenceArray.get(i).getAsJsonObject();
                    branch_geofences.add(geofenceParser(geoFenceObj));
                }
            } else
                branch_geofences.add(geofenceParser(element.getAsJsonObject("restaurantBranchGeofence")));
        }
        // Always set, possibly empty; geoFenceList walks this list for the first branch only.
        restaurantBranches.setBranch_geofences(branch_geofences);

        ArrayList<RestaurantBranchContacts> restaurantBranchContacts = new ArrayList<>();
        if (element.has("restaurantBranchContacts")) {
            if (element.get("restaurantBranchContacts").isJsonArray()) {
                JsonArray geoFenceArray = element.getAsJsonArray("restaurantBranchContacts");
                for (int i = 0; i < geoFenceArray.size(); i++) {
                    JsonObject geoFenceObj = geoFenceArray.get(i).getAsJsonObject();
                    restaurantBranchContacts.add(contactParser(geoFenceObj));
                }
            } else
                restaurantBranchContacts.add(contactParser(element.getAsJsonObject("restaurantBranchContacts")));
        }
        restaurantBranches.setRestaurant_branch_contacts(restaurantBranchContacts);

        ArrayList<Infos> infos = new ArrayList<>();
        if (element.has("infos")) {
            if (element.get("infos").isJsonArray()) {
                JsonArray geoFenceArray = element.getAsJsonArray("infos");
                for (int i = 0; i < geoFenceArray.size(); i++) {
                    JsonObject geoFenceObj = geoFenceArray.get(i).getAsJsonObject();
                    infos.add(infoParser(geoFenceObj));
                }
            } else
                infos.add(infoParser(element.getAsJsonObject("infos")));
        }

        ArrayList<RestaurantBranchTimings> timings = new ArrayList<>();
        if (element.has("restaurantBranchTimings")) {
            if (element.get("restaurantBranchTimings").isJsonArray()) {
                JsonArray geoFenceArray = element.getAsJsonArray("restaurantBranchTimings");
                for (int i = 0; i < geoFenceArray.size(); i++) {
                    JsonObject geoFenceObj = geoFenceArray.get(i).getAsJsonObject();
                    timings.add(timingParser(geoFenceObj));
                }
            } else
                timings.add(timingParser(element.getAsJsonObject("restaurantBranchTimings")));
        }
        restaurantBranches.setRestaurant_branch_timings(timings);

        if (element.has("medias")) {
            ArrayList<Owner> owners = new ArrayList<>();
            if (element.get("owner").isJsonArray()) {
                JsonArray geoFenceArray = element.getAsJsonArray("owner");
                for (int i = 0; i < geoFenceArray.size(); i++) {
                    JsonObject geoFenceObj = geoFenceArray.get(i).getAsJsonObject();
                    owners.add(ownerParser(geoFenceObj));
                }
            } else
                owners.add(ownerParser(element.getAsJsonObject("owner")));
        }
        return restaurantBranches;
    }

    /**
     * Like the other small parsers, all three keys are required, and any one missing throws into
     * typeParser's catch.
     */
    private Categories categoryParser(JsonObject element) {
        Categories categories = new Categories();
        categories.setId(element.get("id").getAsString());
        categories.setName(element.get("name").getAsString());
        categories.setIconURL(element.get("iconurl").getAsString());
        return categories;
    }

    private RestaurantBranchContacts contactParser(JsonObject element) {
        RestaurantBranchContacts contacts = new RestaurantBranchContacts();
        contacts.setContact(element.get("contact").getAsString());
        return contacts;
    }

    private Cuisines cuisineParser(JsonObject element) {
        Cuisines cuisines = new Cuisines();
        cuisines.setId(element.get("id").getAsString());
        cuisines.setName(element.get("name").getAsString());
        return cuisines;
    }

    private Establishments establishmentParser(JsonObject element) {
        Establishments establishments = new Establishments();
        establishments.setId(element.get("id").getAsString());
        establishments.setName(element.get("name").getAsString());
        return establishments;
    }

    /**
     * Returns the restaurant unchanged if currentLoc lies inside or on the edge of any geofence of
     * its first branch, and null otherwise, including when that branch has no geofences. The other
     * branches are not consulted. get(0) needs at least one branch, and this method is called
     * outside typeParser's try.
     */
    private Restaurant geoFenceList(Restaurant restaurant, LatLng currentLoc) {
        for (int i = 0; i < restaurant.getRestaurant_branches().get(0).getBranch_geofences().size(); i++) {
            // Both PolyUtil tests treat polygon edges as geodesic. For a first branch with zones
            // Z1 and Z2, a point inside Z2 fails at Z1, passes at Z2 and returns at once. A point
            // outside both zones, and not on any edge, falls through to null.
            if (PolyUtil.containsLocation(currentLoc, restaurant.getRestaurant_branches().get(0).getBranch_geofences().get(i).getGeoFence(), true)
                    || PolyUtil.isLocationOnEdge(currentLoc, restaurant.getRestaurant_branches().get(0).getBranch_geofences().get(i).getGeoFence(), true)) {
                return restaurant;
            }
        }
        return null;
    }

    /**
     * Stores the geoFence value as a string. geoFenceList later passes the model's getGeoFence
     * result to PolyUtil as the polygon.
     */
    private RestaurantBranchGeofence geofenceParser(JsonObject element) {
        RestaurantBranchGeofence restaurantBranchGeofence = new RestaurantBranchGeofence();
        restaurantBranchGeofence.setArea_name(element.get("area_name").getAsString());
        restaurantBranchGeofence.setDelivery_charges(element.get("delivery_charges").getAsString());
        restaurantBranchGeofence.setGeoFence(element.get("geoFence").getAsString());
        restaurantBranchGeofence.setGeofence_id(element.get("geofence_id").getAsString());
        restaurantBranchGeofence.setId(element.get("id").getAsString());
        restaurantBranchGeofence.setMax_delivery_time(element.get("max_delivery_time").getAsString());
        restaurantBranchGeofence.setMin_order(element.get("min_order").getAsString());
        restaurantBranchGeofence.setRest_brId(element.get("rest_brId").getAsString());
        return restaurantBranchGeofence;
    }

    private Infos infoParser(JsonObject element) {
        Infos infos = new Infos();
        infos.setIdinfo(element.get("idinfo").getAsString());
        infos.setName(element.get("name").getAsString());
        return infos;
    }

    /**
     * thumburl is optional. imageurl and media_type are required, and media_type fills the
     * mediaType field.
     */
    private Medias mediaParser(JsonObject element) {
        Medias medias = new Medias();
        medias.setImageurl(element.get("imageurl").getAsString());
        medias.setMediaType(element.get("media_type").getAsString());
        if (element.has("thumburl"))
            medias.setThumburl(element.get("thumburl").getAsString());
        return medias;
    }

    private Owner ownerParser(JsonObject element) {
        Owner owner = new Owner();
        owner.setId(element.get("id").getAsString());
        owner.setName(element.get("name").getAsString());
        owner.setType(element.get("type").getAsString());
        return owner;
    }

    /**
     * platformNames carries a JSON array encoded inside a string, so it is read as a string and
     * parsed a second time by Gson into a raw ArrayList. A promotion whose list lacks the platform
     * name checked below returns null before any other field is read.
     */
    private Promotions promoParser(JsonObject element) {

        Gson gson = new Gson();
        ArrayList platform = gson.fromJson(element.get("platformNames").getAsString(), ArrayList.class);

        // contains compares with equals, so the match is exact and case-sensitive; for example a
        // list holding only a lowercase variant returns null.
        if (!(platform.contains("EatmubarakApp")))
            return null;

        Promotions promotions = new Promotions();
        promotions.setDesc(element.get("desc").getAsString());
        promotions.setEndTime(element.get("endTime").getAsString());
        promotions.setId(element.get("id").getAsString());
        promotions.setPercentOff(element.get("percent_off").getAsString());
        promotions.setPromoType(element.get("promo_type").getAsString());
        promotions.setStartTime(element.get("startTime").getAsString());
        promotions.setTitle(element.get("title").getAsString());
        promotions.setPlatformNames(element.get("platformNames").getAsString());
        return promotions;

    }

    private RestaurantBranchDeliveryRadiuses radiusParser(JsonObject element) {
        RestaurantBranchDeliveryRadiuses radiuses = new RestaurantBranchDeliveryRadiuses();
        radiuses.setDeliveryCharges(element.get("delivery_charges").getAsString());
        radiuses.setId(element.get("id").getAsString());
        radiuses.setMaxDeliveryTime(element.get("max_delivery_time").getAsString());
        radiuses.setMinOrder(element.get("min_order").getAsString());
        radiuses.setRadius(element.get("radius").getAsString());
        return radiuses;
    }

    /**
     * All five keys are required, including both dinner hours. A timing object without them
     * throws, and that drops the whole restaurant.
     */
    private RestaurantBranchTimings timingParser(JsonObject element) {
        RestaurantBranchTimings timings = new RestaurantBranchTimings();
        timings.setDays(element.get("days").getAsString());
        timings.setOpening_hour(element.get("opening_hour").getAsString());
        timings.setClosing_hour(element.get("closing_hour").getAsString());
        timings.setDinner_opening_hour(element.get("dinner_opening_hour").getAsString());
        timings.setDinner_closing_hour(element.get("dinner_closing_hour").getAsString());
        return timings;
    }

    /**
     * Builds one Restaurant or returns null. Null means one of three things: the id was already
     * returned and this is not a search, the cuisines list came out empty, or any exception was
     * thrown while reading, including one from branchParser.
     */
    private Restaurant typeParser(JsonObject element, boolean isSearch) {

        try {
            // Callers append an id to restList only after accepting it. So with isSearch false, an
            // array [A, B, A] yields A and B, and a later call with [A] on the same instance
            // yields nothing.
            if (restList.contains(element.get("id").getAsString()) && !isSearch)
                return null;
            Restaurant restaurant = new Restaurant();
            restaurant.setId(element.get("id").getAsString());
            restaurant.setAvg_price(element.get("avgPrice").getAsString());
            restaurant.setName(element.get("name").getAsString());
            restaurant.setTax(element.get("tax").getAsString());
            restaurant.setLogo(element.get("logoUrl").getAsString());
            restaurant.setThumbLogoUrl(Utility.getThumbLogoUrl(element.get("logoUrl").getAsString()));
            restaurant.setStatus(element.get("status").getAsString());
            restaurant.setPriority(element.get("priority").getAsString());
            restaurant.setTags(element.get("tags").getAsString());
            restaurant.setPromo_accepting(element.get("promo_accepting").getAsString());
            restaurant.setLoyalty_status(element.get("loyalty_status").getAsString());
            restaurant.setLoyalty_percentage(element.get("loyalty_percentage").getAsString());
            restaurant.setCurrency_symbol(element.get("currency_symbol").getAsString());
            restaurant.setPayment_gateway(element.get("payment_gateway").getAsString());
            restaurant.setUrl_key(element.get("urlKey").getAsString());

            ArrayList<RestaurantBranches> restaurantBranches = new ArrayList<>();
            // restaurantBranches, categories and cuisines are read without a has() check. A
            // missing key returns null from get, which throws here and lands in the catch.
            if (element.get("restaurantBranches").isJsonArray()) {
                JsonArray restaurantBranchesArray = element.getAsJsonArray("restaurantBranches");
                for (int i = 0; i < restaurantBranchesArray.size(); i++) {
                    JsonObject restaurantBranchesObj = restaurantBranchesArray.get(i).getAsJsonObject();
                    restaurantBranches.add(branchParser(restaurantBranchesObj));
                }
            } else
                restaurantBranches.add(branchParser(element.getAsJsonObject("restaurantBranches")));
            restaurant.setRestaurant_branches(restaurantBranches);

            ArrayList<Categories> categories = new ArrayList<>();
            if (element.get("categories").isJsonArray()) {
                JsonArray categoriesArray = element.getAsJsonArray("categories");
                for (int i = 0; i < categoriesArray.size(); i++) {
                    JsonObject categoriesObj = categoriesArray.get(i).getAsJsonObject();
                    categories.add(categoryParser(categoriesObj));
                }
            } else
                categories.add(categoryParser(element.getAsJsonObject("categories")));

            ArrayList<Cuisines> cuisines = new ArrayList<>();
            if (element.get("cuisines").isJsonArray()) {
                JsonArray cuisineArray = element.getAsJsonArray("cuisines");
                for (int i = 0; i < cuisineArray.size(); i++) {
                    JsonObject cuisineObj = cuisineArray.get(i).getAsJsonObject();
                    cuisines.add(cuisineParser(cuisineObj));
                }
            } else
                cuisines.add(cuisineParser(element.getAsJsonObject("cuisines")));

            // Cuisines act as the acceptance gate. An empty cuisines array returns null, while a
            // single cuisine object always produces one entry and passes.
            if (cuisines.size() > 0)
                return restaurant;
            else {
                restaurant.getName();
                restaurant.getId();
                restaurant.getName();
                restaurant.getId();
                restaurant.getName();
                restaurant.getId();
                restaurant.getName();
                restaurant.getId();
                restaurant.getName();
                restaurant.getId();
                restaurant.getName();
                restaurant.getId();

            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns immediately; the parsed list arrives only through the listener, on the new thread.
     */
    public void allParser(final JsonElement data) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<Restaurant> restaurants = new ArrayList<>();
                // data must be a JSON array or object. Other kinds make getAsJsonObject throw on
                // the worker thread, which ends that thread without calling onParse.
                if (data.isJsonArray()) {
                    JsonArray restaurantArray = data.getAsJsonArray();
                    for (int i = 0; i < restaurantArray.size(); i++) {
                        JsonObject restaurantObj = restaurantArray.get(i).getAsJsonObject();
                        Restaurant restaurant = typeParser(restaurantObj, false);
                        // A restaurant is kept only if typeParser accepted it and it has at least
                        // one branch; an empty restaurantBranches array produces an empty list and
                        // is filtered out here. Recording the id at this point is what makes a
                        // repeat of the same id later in this array return null from typeParser.
                        if (restaurant != null && restaurant.getRestaurant_branches().size() > 0) {
                            restList.add(restaurant.getId());
                            restaurants.add(restaurant);
                        }
                    }

                } else {
                    JsonObject element = data.getAsJsonObject();
                    Restaurant restaurant = typeParser(element, false);
                    if (restaurant != null && restaurant.getRestaurant_branches().size() > 0) {
                        restList.add(restaurant.getId());
                        restaurants.add(restaurant);
                    }
                }
                // onParse runs on this worker thread, so a receiver that touches UI must move the
                // work to its own thread.
                if (listener != null)
                    listener.onParse(restaurants);
            }
        }).start();
    }

    /**
     * Same flow as allParser, with a delivery-zone filter added for currentLoc.
     */
    public void geoFenceParser(final JsonElement data, final LatLng currentLoc) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<Restaurant> restaurants = new ArrayList<>();
                if (data.isJsonArray()) {
                    JsonArray restaurantArray = data.getAsJsonArray();
                    for (int i = 0; i < restaurantArray.size(); i++) {
                        JsonObject restaurantObj = restaurantArray.get(i).getAsJsonObject();
                        Restaurant restaurant = typeParser(restaurantObj, false);
                        if (restaurant != null) {
                            // geoFenceList runs before the branch-count check. A restaurant with
                            // an empty branch list therefore reaches get(0) here rather than being
                            // filtered below, and the resulting exception is not caught on this
                            // thread.
                            restaurant = geoFenceList(restaurant, currentLoc);
                        }
                        // Restaurants outside every zone are not added to restList, so a later
                        // call with another location can still return them.
                        if (restaurant != null && restaurant.getRestaurant_branches().size() > 0) {
                            restList.add(restaurant.getId());
                            restaurants.add(restaurant);
                        }
                    }
                } else {
                    JsonObject element = data.getAsJsonObject();
                    Restaurant restaurant = typeParser(element, false);
                    if (restaurant != null) {
                        restaurant = geoFenceList(restaurant, currentLoc);
                    }
                    if (restaurant != null && restaurant.getRestaurant_branches().size() > 0) {
                        restList.add(restaurant.getId());
                        restaurants.add(restaurant);
                    }
                }
                if (listener != null)
                    listener.onParse(restaurants);
            }
        }).start();

    }

    /**
     * Passes isSearch true, so ids already in restList are returned again. Accepted ids are still
     * appended, which means a restaurant found by a search is skipped by later allParser or
     * geoFenceParser calls on this instance.
     */
    public void searchParser(final JsonElement data) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<Restaurant> restaurants = new ArrayList<>();
                if (data.isJsonArray()) {
                    JsonArray restaurantArray = data.getAsJsonArray();
                    for (int i = 0; i < restaurantArray.size(); i++) {
                        JsonObject restaurantObj = restaurantArray.get(i).getAsJsonObject();
                        Restaurant restaurant = typeParser(restaurantObj, true);
                        if (restaurant != null && restaurant.getRestaurant_branches().size() > 0) {
                            restList.add(restaurant.getId());
                            restaurants.add(restaurant);
                        }
                    }

                } else {
                    JsonObject element = data.getAsJsonObject();
                    Restaurant restaurant = typeParser(element, true);
                    if (restaurant != null && restaurant.getRestaurant_branches().size() > 0) {
                        restList.add(restaurant.getId());
                        restaurants.add(restaurant);
                    }
                }
                if (listener != null)
                    listener.onParse(restaurants);
            }
        }).start();
    }


    /**
     * Replaces any earlier listener. The worker threads read this field when they finish parsing,
     * not when they start.
     */
    public void setCallBackListener(CallBackListener listener) {
        this.listener = listener;

    }

    public interface CallBackListener {

        /**
         * resultList may be empty when no entry passed the filters, and it is delivered on the
         * parser's worker thread.
         */
        void onParse(ArrayList<Restaurant> resultList);
    }
}
