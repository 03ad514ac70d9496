/*
 * Builds RestaurantDetail models from Gson JSON trees on background threads and hands each batch
 * to a registered callback. Each public entry point accepts either an array of restaurants or a
 * single restaurant object and passes each one to typeParser. typeParser fills the restaurant,
 * builds each branch through branchParser and its nested promotions, radiuses, geofences, timings
 * and media, and returns null for incomplete entries. geoFenceParser adds a delivery-area check
 * through geoFenceList. The instance records the ids it has emitted in restList, so the non-search
 * entry points skip restaurants already returned by earlier calls on the same parser.
 */
package com.alrino.blinklibrary.parsers;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.maps.android.PolyUtil;
import com.alrino.blinklibrary.models.category.RestaurantBranchGeofence;
import com.alrino.blinklibrary.models.category.RestaurantDetail;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.ArrayList;

public class RestaurantResponseParser {

    /**
     * Read only when a parse thread finishes, so it must be set before that point or the batch is
     * dropped without notice.
     */
    private CallBackListener listener;

    /**
     * Receives the restaurants kept from one parse call. onParse runs on the worker thread started
     * by that call, so any view work done by the receiver has to be moved to the Android main
     * thread.
     */
    public interface CallBackListener{
        void onParse(ArrayList<RestaurantDetail> restDetail);
    }

    /**
     * Ids of every restaurant emitted by any of the three entry points on this instance. allParser
     * and geoFenceParser use it to skip repeats, and searchParser adds to it without reading it.
     */
    private ArrayList<String> restList = new ArrayList<>();

    /**
     * Only the name is read. A missing name key gives a null element and a NullPointerException,
     * which typeParser's catch turns into dropping the whole restaurant.
     */
    private RestaurantDetail.Cuisines cuisineParser(JsonObject element){
        RestaurantDetail.Cuisines cuisines = new RestaurantDetail.Cuisines();
        cuisines.setName(element.get("name").getAsString());
        return cuisines;
    }

    /**
     * All five keys are required. typeParser later counts the entries this produces per branch and
     * keeps a branch only if there are at least seven.
     */
    private RestaurantDetail.RestaurantBranchTimings timingParser(JsonObject element){
        RestaurantDetail.RestaurantBranchTimings branchTimings = new RestaurantDetail.RestaurantBranchTimings();
        branchTimings.setDays(element.get("days").getAsString());
        branchTimings.setOpening_hour(element.get("opening_hour").getAsString());
        branchTimings.setClosing_hour(element.get("closing_hour").getAsString());
        branchTimings.setDinner_opening_hour(element.get("dinner_opening_hour").getAsString());
        branchTimings.setDinner_closing_hour(element.get("dinner_closing_hour").getAsString());
        return branchTimings;
    }

    /**
     * Values stay as strings. geoFenceList parses radius with Double.parseDouble only when a
     * branch has no geofences.
     */
    private RestaurantDetail.RestaurantBranchDeliveryRadiuses radiusParser(JsonObject element){
        RestaurantDetail.RestaurantBranchDeliveryRadiuses radiuses = new RestaurantDetail.RestaurantBranchDeliveryRadiuses();
        radiuses.setDelivery_charges(element.get("delivery_charges").getAsString());
        radiuses.setMax_delivery_time(element.get("max_delivery_time").getAsString());
        radiuses.setMin_order(element.get("min_order").getAsString());
        radiuses.setRadius(element.get("radius").getAsString());
        return radiuses;
    }


    /**
     * Every key is required. The polygon is stored through setGeoFence from its string form and
     * read back by geoFenceList as the shape passed to PolyUtil.
     */
    private RestaurantBranchGeofence geofenceParser(JsonObject element){
        RestaurantBranchGeofence geofence = new RestaurantBranchGeofence();
        geofence.setArea_name(element.get("area_name").getAsString());
        geofence.setDelivery_charges(element.get("delivery_charges").getAsString());
        geofence.setGeoFence(element.get("geoFence").getAsString());
        geofence.setGeofence_id(element.get("geofence_id").getAsString());
        geofence.setId(element.get("id").getAsString());
        geofence.setMax_delivery_time(element.get("max_delivery_time").getAsString());
        geofence.setMin_order(element.get("min_order").getAsString());
        geofence.setRest_brId(element.get("rest_brId").getAsString());
        return geofence;
    }


    private RestaurantDetail.Promotions promoParser(JsonObject element){
        // only promotions offered on the app platform are kept
        String ptype = new Gson().fromJson(element.get("platformNames").getAsString(), ArrayList.class).contains("EatmubarakApp")?"platformNames":null;
        if(ptype==null)
            return null;
        RestaurantDetail.Promotions promotions = new RestaurantDetail.Promotions();
        promotions.setDesc(element.get("desc").getAsString());
        promotions.setEndTime(element.get("endTime").getAsString());
        promotions.setId(element.get("id").getAsString());
        promotions.setPercent_off(element.get("percent_off").getAsString());
        promotions.setPromo_type(element.get("promo_type").getAsString());
        promotions.setStartTime(element.get("startTime").getAsString());
        promotions.setTitle(element.get("title").getAsString());
        // Stores the raw string and not the decoded list.
        promotions.setPlatformNames(element.get(ptype).getAsString());
        return promotions;
    }

    private RestaurantDetail.Medias mediaParser(JsonObject element){
        RestaurantDetail.Medias media = new RestaurantDetail.Medias();
        media.setImageurl(element.get("imageurl").getAsString());
        media.setMedia_type(element.get("media_type").getAsString());
        // thumburl is optional and stays unset when absent. imageurl and media_type are required.
        if(element.has("thumburl"))
        media.setThumburl(element.get("thumburl").getAsString());
        return media;
    }

    /**
     * Returns the same restaurant if the point lies in its delivery area, and null otherwise.
     * Geofence polygons decide when the branch has any. Otherwise the branch's distance is
     * compared against its delivery radiuses.
     */
    private RestaurantDetail geoFenceList(RestaurantDetail restaurantDetail,LatLng latLng){
        // Only the first branch is examined, even when typeParser kept several.
        if(restaurantDetail.getRestaurantBranches().get(0).getRestaurantBranchGeofence().size()>0){
            for(RestaurantBranchGeofence geofence : restaurantDetail.getRestaurantBranches().get(0).getRestaurantBranchGeofence()){
                // Geodesic mode is used for both tests, and a point exactly on the border counts
                // as inside.
                if (PolyUtil.containsLocation(latLng, geofence.getGeoFence(), true) || PolyUtil.isLocationOnEdge(latLng, geofence.getGeoFence(), true)) {
                    return restaurantDetail;
                }
            }
            // When geofences exist but none matches, the result is null and the radius list is
            // never consulted.
            return null;
        }
        RestaurantDetail.RestaurantBranches branches = restaurantDetail.getRestaurantBranches().get(0);
        // Because any single match returns, the order of the sorted list does not change the
        // outcome, only how soon the loop stops.
        ArrayList<RestaurantDetail.RestaurantBranchDeliveryRadiuses> rangeList = Utility.sortBranchByRadius(branches.getRestaurantBranchDeliveryRadiuses());
        // Double.parseDouble throws on a blank or non-numeric lat/lng or radius. Such a
        // restaurant is treated as out of range.
        try {
            // Distance is measured from the coordinates held in Global, not from the latLng
            // argument.
            double distance = Utility.distance(Global.getSelectedLat(),Global.getSelectedLng(),Double.parseDouble(branches.getLat()),Double.parseDouble(branches.getLng()));
            for(RestaurantDetail.RestaurantBranchDeliveryRadiuses range : rangeList){
                // The comparison is strict. For example, with radiuses "3" and "5" and a distance
                // of 4, "3" fails, "5" passes and the restaurant is returned. With a distance of
                // exactly 5, both fail.
                if(Double.parseDouble(range.getRadius())>distance){
                    return restaurantDetail;
                }
            }
        } catch (NumberFormatException e) {
            return null;
        }
        // Also reached when the branch has no radius entries at all.
        return null;
    }

    /**
     * Builds one branch. Every scalar key read with get is mandatory, because a missing one throws
     * and typeParser then drops the restaurant. Each nested collection accepts either a JSON array
     * or a single object.
     */
    private RestaurantDetail.RestaurantBranches branchParser(JsonObject element){
        RestaurantDetail.RestaurantBranches branches = new RestaurantDetail.RestaurantBranches();
        branches.setId(element.get("id").getAsString());
        branches.setDeliveryCharges(element.get("deliveryCharges").getAsString());
        branches.setHouseNum(element.get("houseNum").getAsString());
        branches.setIsdelivery(element.get("isdelivery").getAsString());
        branches.setIsPreOrderOnly(element.get("isPreOrderOnly").getAsString());
        branches.setIs_dinein(element.get("is_dinein").getAsString());
        branches.setSameDayPreOrder(element.get("sameDayPreOrder").getAsString());
        branches.setTaxPercentage(element.get("taxPercentage").getAsString());
        branches.setDisclaimer(element.get("disclaimer").getAsString());
        branches.setUrlKey(element.get("urlKey").getAsString());
        branches.setLat(element.get("lat").getAsString());
        branches.setLng(element.get("lng").getAsString());
        branches.setMinorder(element.get("minorder").getAsString());
        branches.setPayType(element.get("payType").getAsString());
        // A non-numeric rating throws NumberFormatException, which is also caught by typeParser.
        // The value is clamped to 0–5: "7.2" becomes "5.0", "-1" becomes "0.0" and "4.5" stays
        // "4.5", as String.valueOf(float) formats it.
        float rating = Float.parseFloat(element.get("overallRating").getAsString());
        if(rating>5.0f)
            rating = 5.0f;
        else if(rating<0.0f){
            rating = 0.0f;
        }
        branches.setOverallRating(String.valueOf(rating));
        branches.setStreet(element.get("street").getAsString());
        branches.setArea(element.get("area").getAsString());
        branches.setStage_type(element.get("stage_type").getAsString());
        branches.setIsAsapOnly(element.get("isAsapOnly").getAsString());
        branches.setMax_preorder_hrs(element.get("max_preorder_hrs").getAsString());
        branches.setMin_preorder_hrs(element.get("min_preorder_hrs").getAsString());
        branches.setDelivery_type(element.get("delivery_type").getAsString());
        branches.setOrder_prep_time_in_min(element.get("order_prep_time_in_min").getAsString());

        branches.setIsTemporaryClosed(element.get("isTemporaryClosed").getAsString());
        // has() is true for an explicit JSON null, so that case is checked separately and leaves
        // the reason unset.
        if(element.has("tempCloseReason") && !element.get("tempCloseReason").isJsonNull()){
            branches.setTempCloseReason(element.get("tempCloseReason").getAsString());
        }
        JsonArray secondLevelArray;
        ArrayList<RestaurantDetail.Promotions> promotionsArrayList = new ArrayList<>();
        // Entries that promoParser rejects come back as null and are skipped. An absent key leaves
        // the list empty.
        if(element.has("promotions")) {
            RestaurantDetail.Promotions promotions;
            if (element.get("promotions").isJsonArray()) {
                secondLevelArray = element.getAsJsonArray("promotions");
                for (int i = 0; i < secondLevelArray.size(); i++) {
                    promotions = promoParser(secondLevelArray.get(i).getAsJsonObject());
                    if(promotions!=null)
                    promotionsArrayList.add(promotions);
                }
            } else {
                promotions = promoParser(element.getAsJsonObject("promotions"));
                if(promotions!=null)
                promotionsArrayList.add(promotions);
            }
        }
        // Always set, even when empty, so callers never see a missing promotions list from this
        // parser.
        branches.setPromotions(promotionsArrayList);

        ArrayList<RestaurantDetail.RestaurantBranchDeliveryRadiuses> radiusesArrayList = new ArrayList<>();
        if(element.has("restaurantBranchDeliveryRadiuses")){
            RestaurantDetail.RestaurantBranchDeliveryRadiuses radiuses;
            if(element.get("restaurantBranchDeliveryRadiuses").isJsonArray()){
                secondLevelArray = element.getAsJsonArray("restaurantBranchDeliveryRadiuses");
                for(int i=0;i<secondLevelArray.size();i++){
                    radiuses = radiusParser(secondLevelArray.get(i).getAsJsonObject());
                    radiusesArrayList.add(radiuses);
                }
            }else {
                radiuses = radiusParser(element.getAsJsonObject("restaurantBranchDeliveryRadiuses"));
                radiusesArrayList.add(radiuses);
            }
        }
        // An empty list here means geoFenceList finds no radius to match, which puts a branch
        // without geofences out of range.
        branches.setRestaurantBranchDeliveryRadiuses(radiusesArrayList);

        ArrayList<RestaurantBranchGeofence> restaurantBranchGeofences = new ArrayList<>();
        if(element.has("restaurantBranchGeofence")){
            RestaurantBranchGeofence geofence;
            if(element.get("restaurantBranchGeofence").isJsonArray()){
                secondLevelArray = element.getAsJsonArray("restaurantBranchGeofence");
                for(int k=0;k<secondLevelArray.size();k++){
                    geofence = geofenceParser(secondLevelArray.get(k).getAsJsonObject());
                    restaurantBranchGeofences.add(geofence);
                }
            }else {
                geofence = geofenceParser(element.getAsJsonObject("restaurantBranchGeofence"));
                restaurantBranchGeofences.add(geofence);
            }
        }
        // An empty geofence list sends geoFenceList to the radius check instead.
        branches.setRestaurantBranchGeofence(restaurantBranchGeofences);

        ArrayList<RestaurantDetail.RestaurantBranchTimings> restaurantBranchTimings = new ArrayList<>();
        if(element.has("restaurantBranchTimings")){
            RestaurantDetail.RestaurantBranchTimings branchTimings;
            if(element.get("restaurantBranchTimings").isJsonArray()){
                secondLevelArray = element.getAsJsonArray("restaurantBranchTimings");
                for(int i=0;i<secondLevelArray.size();i++){
                    branchTimings = timingParser(secondLevelArray.get(i).getAsJsonObject());
                    restaurantBranchTimings.add(branchTimings);
                }
            }else {
                branchTimings = timingParser(element.getAsJsonObject("restaurantBranchTimings"));
                restaurantBranchTimings.add(branchTimings);
            }
        }
        // This list's size is what typeParser tests against seven, so a single non-array timing
        // object always fails that test.
        branches.setRestaurantBranchTimings(restaurantBranchTimings);
        // Unlike the other collections, medias are set only when the key is present. Otherwise the
        // field keeps whatever default the model gives it.
        if(element.has("medias")) {
            ArrayList<RestaurantDetail.Medias> mediasArrayList = new ArrayList<>();
            RestaurantDetail.Medias medias;
            if (element.get("medias").isJsonArray()) {
                secondLevelArray = element.getAsJsonArray("medias");
                for (int j = 0; j < secondLevelArray.size(); j++) {
                    medias = mediaParser(secondLevelArray.get(j).getAsJsonObject());
                    mediasArrayList.add(medias);
                }
            } else {
                medias = mediaParser(element.getAsJsonObject("medias"));
                mediasArrayList.add(medias);
            }
            branches.setMedias(mediasArrayList);
        }
        return branches;
    }

    /**
     * Returns null when the id was already emitted and this is not a search, when no branch has at
     * least seven timing entries, when there are no cuisines, or when any field is missing or
     * malformed.
     */
    private RestaurantDetail typeParser(JsonObject element,boolean isSearchList){
        try {
            // Repeats are rejected before any other work. Search calls skip this test, so the same
            // restaurant can appear in several search results.
            if (restList.contains(element.get("id").getAsString()) && !isSearchList) {
                return null;
            }
            RestaurantDetail restaurantDetail = new RestaurantDetail();
            restaurantDetail.setId(element.get("id").getAsString());
            restaurantDetail.setAvgPrice(element.get("avgPrice").getAsString());
            restaurantDetail.setName(element.get("name").getAsString());
            restaurantDetail.setTax(element.get("tax").getAsString());
            restaurantDetail.setLogoUrl(element.get("logoUrl").getAsString());
            // The thumbnail address is derived from logoUrl by Utility and is not read from the
            // JSON.
            restaurantDetail.setThumbLogoUrl(Utility.getThumbLogoUrl(element.get("logoUrl").getAsString()));
            restaurantDetail.setStatus(element.get("status").getAsString());
            restaurantDetail.setPriority(element.get("priority").getAsString());
            restaurantDetail.setDistance(element.get("distance").getAsString());
            restaurantDetail.setLoyalty_status(element.get("loyalty_status").getAsString());
            restaurantDetail.setLoyalty_percentage(element.get("loyalty_percentage").getAsString());
            restaurantDetail.setCurrency_symbol(element.get("currency_symbol").getAsString());
            restaurantDetail.setPromo_accepting(element.get("promo_accepting").getAsString());
            restaurantDetail.setWallet_accepting(element.get("wallet_accepting").getAsString());
            restaurantDetail.setUrlKey(element.get("urlKey").getAsString());
            JsonArray nextChildArray;
            ArrayList<RestaurantDetail.RestaurantBranches> restaurantBranchesArrayList = new ArrayList<>();
            RestaurantDetail.RestaurantBranches restaurantBranches;
            // branches without timings for all seven days are skipped
            if (element.get("restaurantBranches").isJsonArray()) {
                nextChildArray = element.getAsJsonArray("restaurantBranches");
                for (int i = 0; i < nextChildArray.size(); i++) {
                    restaurantBranches = branchParser(nextChildArray.get(i).getAsJsonObject());
                    // A branch with fewer than seven timing entries is not added to the list.
                    if (restaurantBranches.getRestaurantBranchTimings().size() < 7){
                        restaurantDetail.getName();
                        restaurantBranches.getArea();
                        restaurantBranches.getId();
                        restaurantDetail.getName();
                        restaurantBranches.getArea();
                        restaurantBranches.getId();
                        restaurantDetail.getName();
                        restaurantBranches.getArea();
                        restaurantBranches.getId();
                        restaurantDetail.getName();
                        restaurantBranches.getArea();
                        restaurantBranches.getId();
                        restaurantDetail.getName();
                        restaurantBranches.getArea();
                        restaurantBranches.getId();
                        restaurantDetail.getName();
                        restaurantBranches.getArea();
                        restaurantBranches.getId();
                    } else {
                        // Only branches that pass the timing test are kept, in their JSON order.
                        restaurantBranchesArrayList.add(restaurantBranches);
                    }
                }
            } else {
                restaurantBranches = branchParser(element.getAsJsonObject("restaurantBranches"));
                if (restaurantBranches.getRestaurantBranchTimings().size() < 7){
                    restaurantDetail.getName();
                    restaurantBranches.getArea();
                    restaurantBranches.getId();
                    restaurantDetail.getName();
                    restaurantBranches.getArea();
                    restaurantBranches.getId();
                    restaurantDetail.getName();
                    restaurantBranches.getArea();
                    restaurantBranches.getId();
                    restaurantDetail.getName();
                    restaurantBranches.getArea();
                    restaurantBranches.getId();
                    restaurantDetail.getName();
                    restaurantBranches.getArea();
                    restaurantBranches.getId();
                    restaurantDetail.getName();
                    restaurantBranches.getArea();
                    restaurantBranches.getId();
                } else {
                    restaurantBranchesArrayList.add(restaurantBranches);
                }
            }
            // If every branch was rejected, the method falls through to return null without
            // reading cuisines.
            if (restaurantBranchesArrayList.size() > 0) {
                restaurantDetail.setRestaurantBranches(restaurantBranchesArrayList);
                ArrayList<RestaurantDetail.Cuisines> cuisinesArrayList = new ArrayList<>();
                RestaurantDetail.Cuisines cuisines;
                // The cuisines key is required here, because a missing key throws and is caught
                // below.
                if (element.get("cuisines").isJsonArray()) {
                    nextChildArray = element.getAsJsonArray("cuisines");
                    for (int j = 0; j < nextChildArray.size(); j++) {
                        cuisines = cuisineParser(nextChildArray.get(j).getAsJsonObject());
                        cuisinesArrayList.add(cuisines);
                    }
                } else {
                    cuisines = cuisineParser(element.getAsJsonObject("cuisines"));
                    cuisinesArrayList.add(cuisines);
                }
                // An empty cuisines array leaves the list empty, so such a restaurant is
                // discarded.
                if (cuisinesArrayList.size() > 0) {
                    restaurantDetail.setCuisines(cuisinesArrayList);
                    return restaurantDetail;
                }
                restaurantDetail.getName();
                restaurantDetail.getId();
                restaurantDetail.getName();
                restaurantDetail.getId();
                restaurantDetail.getName();
                restaurantDetail.getId();
                restaurantDetail.getName();
                restaurantDetail.getId();
                restaurantDetail.getName();
                restaurantDetail.getId();
                restaurantDetail.getName();
                restaurantDetail.getId();

            }
        } catch (Exception e) {}
        // Reached for every rejected or failed restaurant. The exception is not reported, so a
        // malformed entry disappears silently from the batch.
        return null;
    }




    /**
     * Parses without a location filter on a new thread. The caller gets results only through the
     * listener.
     */
    public void allParser(final JsonElement element){
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsonArray jsonArray;
                ArrayList<RestaurantDetail> restDetail = new ArrayList<>();

                if (element.isJsonArray()) {
                    // Each array element must be a JSON object, because getAsJsonObject throws for
                    // other element types.
                    jsonArray = (JsonArray) element;
                    for (int m = 0; m < jsonArray.size(); m++) {
                        RestaurantDetail restaurantDetail = typeParser(jsonArray.get(m).getAsJsonObject(), false);
                        if (restaurantDetail != null && restaurantDetail.getRestaurantBranches().size() > 0) {
                            // The id is recorded only after the restaurant is accepted, so the
                            // next allParser or geoFenceParser call on this instance skips it.
                            restList.add(restaurantDetail.getId());
                            restDetail.add(restaurantDetail);
                        }
                    }
                } else {
                    RestaurantDetail detail = typeParser((JsonObject) element, false);
                    if (detail != null && detail.getRestaurantBranches().size() > 0) {
                        restList.add(detail.getId());
                        restDetail.add(detail);
                    }

                }

                // The batch is delivered even when empty, for example when every entry was a
                // repeat or failed parsing.
                if(listener!=null)
                    listener.onParse(restDetail);
            }
        }).start();
    }

    /**
     * Same flow as allParser, with each parsed restaurant also passed through geoFenceList using
     * currentLoc.
     */
    public void geoFenceParser(final JsonElement element, final LatLng currentLoc){
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsonArray jsonArray;
                ArrayList<RestaurantDetail> restDetail = new ArrayList<>();

                if (element.isJsonArray()) {
                    jsonArray = (JsonArray) element;
                    for (int m = 0; m < jsonArray.size(); m++) {
                        RestaurantDetail restaurantDetail = typeParser(jsonArray.get(m).getAsJsonObject(), false);
                        // The area check runs only after a successful parse. A restaurant rejected
                        // here is not recorded in restList, so a later call with another location
                        // can still return it.
                        if(restaurantDetail!=null)
                            restaurantDetail = geoFenceList(restaurantDetail,currentLoc);
                        if (restaurantDetail != null && restaurantDetail.getRestaurantBranches().size() > 0) {
                            restList.add(restaurantDetail.getId());
                            restDetail.add(restaurantDetail);
                        }
                    }
                } else {
                    RestaurantDetail detail = typeParser((JsonObject) element, false);
                    if(detail!=null)
                        detail = geoFenceList(detail,currentLoc);
                    if (detail != null && detail.getRestaurantBranches().size() > 0) {
                        restList.add(detail.getId());
                        restDetail.add(detail);
                    }

                }

                if(listener!=null)
                    listener.onParse(restDetail);
            }
        }).start();
    }


    /**
     * Passes true to typeParser, so restaurants already emitted are still returned.
     */
    public void searchParser(final JsonElement element){
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsonArray jsonArray;
                ArrayList<RestaurantDetail> restDetail = new ArrayList<>();
                if (element.isJsonArray()) {
                    jsonArray = (JsonArray) element;
                    for (int m = 0; m < jsonArray.size(); m++) {
                        RestaurantDetail restaurantDetail = typeParser(jsonArray.get(m).getAsJsonObject(), true);
                        if (restaurantDetail != null && restaurantDetail.getRestaurantBranches().size() > 0) {
                            // Ids are still recorded, so restaurants found by a search are skipped
                            // by later allParser and geoFenceParser calls on this instance.
                            restList.add(restaurantDetail.getId());
                            restDetail.add(restaurantDetail);
                        }
                    }
                } else {
                    RestaurantDetail detail = typeParser((JsonObject) element, true);
                    if (detail != null && detail.getRestaurantBranches().size() > 0) {
                        restList.add(detail.getId());
                        restDetail.add(detail);
                    }
                }
                if(listener!=null)
                    listener.onParse(restDetail);
            }
        }).start();
    }

    /**
     * Replaces any earlier listener. A thread already running delivers to whichever listener is
     * set when it finishes.
     */
    public void setCallBackListener(CallBackListener listener){
        this.listener = listener;
    }
}
