/*
 * Copies a Restaurant model into the RestaurantDetail view model, together with its nested branch
 * and timing types. convert is the public entry point and delegates to typeParser. typeParser
 * copies the restaurant fields and maps each branch through branchParser, which in turn maps each
 * opening-hours entry through timingParser. Any exception along that chain is caught in typeParser
 * and turned into a null result, so callers must handle null. The remaining mappers each build a
 * fresh view object field by field, and promoParser can also return null to filter out promotions.
 */
package com.alrino.blinklibrary.parsers;

import com.google.gson.Gson;
import com.alrino.blinklibrary.models.category.Cuisines;
import com.alrino.blinklibrary.models.category.Medias;
import com.alrino.blinklibrary.models.category.Promotions;
import com.alrino.blinklibrary.models.category.Restaurant;
import com.alrino.blinklibrary.models.category.RestaurantBranchDeliveryRadiuses;
import com.alrino.blinklibrary.models.category.RestaurantBranchGeofence;
import com.alrino.blinklibrary.models.category.RestaurantBranchTimings;
import com.alrino.blinklibrary.models.category.RestaurantBranches;
import com.alrino.blinklibrary.models.category.RestaurantDetail;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.ArrayList;

public class RestaurantDetailConverter {

    /**
     * Returns null rather than a partial object when anything fails. A null restaurant, a null
     * branch list, a branch without an area or a null timing list all throw inside the try and
     * land in the catch.
     */
    private RestaurantDetail typeParser(Restaurant restaurant){

        try {
            RestaurantDetail restaurantDetail = new RestaurantDetail();
            restaurantDetail.setId(restaurant.getId());
            restaurantDetail.setAvgPrice(restaurant.getAvg_price());
            restaurantDetail.setName(restaurant.getName());
            restaurantDetail.setTax(restaurant.getTax());
            restaurantDetail.setLogoUrl(restaurant.getLogo());
            // The thumbnail URL is derived from the same logo value by Utility rather than read
            // from the restaurant.
            restaurantDetail.setThumbLogoUrl(Utility.getThumbLogoUrl(restaurant.getLogo()));
            restaurantDetail.setStatus(restaurant.getStatus());
            restaurantDetail.setPriority(restaurant.getPriority());
            restaurantDetail.setLoyalty_status(restaurant.getLoyalty_status());
            restaurantDetail.setLoyalty_percentage(restaurant.getLoyalty_percentage());
            restaurantDetail.setCurrency_symbol(restaurant.getCurrency_symbol());
            restaurantDetail.setTags(restaurant.getTags());
            restaurantDetail.setPromo_accepting(restaurant.getPromo_accepting());
            // The wallet flag is read from the em_wallet_supported getter, so the names on the two
            // sides differ.
            restaurantDetail.setWallet_accepting(restaurant.getEm_wallet_supported());
            restaurantDetail.setUrlKey(restaurant.getUrl_key());

            // Branches are mapped in source order, and an empty branch list yields an empty list
            // rather than null.
            ArrayList<RestaurantDetail.RestaurantBranches> restaurantBranchesArrayList=new ArrayList<>();
            for (RestaurantBranches restaurantBranches:restaurant.getRestaurant_branches()){
                restaurantBranchesArrayList.add(branchParser(restaurantBranches));
            }
            restaurantDetail.setRestaurantBranches(restaurantBranchesArrayList);
            return restaurantDetail;
        }catch (Exception e){
            return null;
        }



    }


    /**
     * Copies one branch field by field and flattens the area to its name only.
     */
    private RestaurantDetail.RestaurantBranches branchParser(RestaurantBranches restaurantBranches){
        RestaurantDetail.RestaurantBranches restaurantBranches1=new RestaurantDetail.RestaurantBranches();
        restaurantBranches1.setId(restaurantBranches.getId());

        restaurantBranches1.setDeliveryCharges(restaurantBranches.getDeliveryCharges());
        restaurantBranches1.setHouseNum(restaurantBranches.getHouseNum());
        restaurantBranches1.setIsdelivery(restaurantBranches.getIsdelivery());
        restaurantBranches1.setIsPreOrderOnly(restaurantBranches.getIsPreOrderOnly());
        restaurantBranches1.setIs_dinein(restaurantBranches.getIs_dinein());
        restaurantBranches1.setSameDayPreOrder(restaurantBranches.getSameDayPreOrder());
        restaurantBranches1.setTaxPercentage(restaurantBranches.getTax_percentage());
        restaurantBranches1.setDisclaimer(restaurantBranches.getDisclaimer());
        restaurantBranches1.setUrlKey(restaurantBranches.getUrl_key());

        restaurantBranches1.setLat(restaurantBranches.getLat());
        restaurantBranches1.setLng(restaurantBranches.getLng());
        restaurantBranches1.setMinorder(restaurantBranches.getMinorder());
        restaurantBranches1.setPayType(restaurantBranches.getPay_type());
        restaurantBranches1.setStreet(restaurantBranches.getStreet());
        // A branch whose area is null throws here, and typeParser then returns null for the whole
        // restaurant.
        restaurantBranches1.setArea(restaurantBranches.getArea().getName());
        restaurantBranches1.setStage_type(restaurantBranches.getStage_type());
        restaurantBranches1.setIsAsapOnly(restaurantBranches.getIsAsapOnly());
        restaurantBranches1.setMax_preorder_hrs(restaurantBranches.getMax_preorder_hrs());
        restaurantBranches1.setMin_preorder_hrs(restaurantBranches.getMin_preorder_hrs());
        restaurantBranches1.setDelivery_type(restaurantBranches.getDelivery_type());
        restaurantBranches1.setOrder_prep_time_in_min(restaurantBranches.getOrder_prep_time_in_min());
        restaurantBranches1.setIsTemporaryClosed(restaurantBranches.getIsTemporaryClosed());
        restaurantBranches1.setTempCloseReason(restaurantBranches.getTempCloseReason());

        // Geofences are set straight from getBranch_geofences rather than being mapped through
        // geofenceParser.
        restaurantBranches1.setRestaurantBranchGeofence(restaurantBranches.getBranch_geofences());

        ArrayList<RestaurantDetail.RestaurantBranchTimings> restaurantBranchTimings=new ArrayList<>();
        // Each timing entry becomes a new view object through timingParser, and the order is kept.
        for (RestaurantBranchTimings restaurantBranchTimings1:restaurantBranches.getRestaurant_branch_timings()){
            restaurantBranchTimings.add(timingParser(restaurantBranchTimings1));
        }
        restaurantBranches1.setRestaurantBranchTimings(restaurantBranchTimings);
        return restaurantBranches1;
    }


    /**
     * Builds a new geofence of the same type and copies each field. The fence shape is read with
     * getGeoFenceString and passed to setGeoFence.
     */
    private RestaurantBranchGeofence geofenceParser(RestaurantBranchGeofence geofence){
        RestaurantBranchGeofence restaurantBranchGeofence=new RestaurantBranchGeofence();

        restaurantBranchGeofence.setArea_name(geofence.getArea_name());
        restaurantBranchGeofence.setDelivery_charges(geofence.getDelivery_charges());
        restaurantBranchGeofence.setGeoFence(geofence.getGeoFenceString());
        restaurantBranchGeofence.setGeofence_id(geofence.getGeofence_id());
        restaurantBranchGeofence.setId(geofence.getId());
        restaurantBranchGeofence.setMax_delivery_time(geofence.getMax_delivery_time());
        restaurantBranchGeofence.setMin_order(geofence.getMin_order());
        restaurantBranchGeofence.setRest_brId(geofence.getRest_brId());
        return  restaurantBranchGeofence;

    }


    /**
     * Copies the day labels and the regular and dinner opening and closing hours as given, without
     * parsing any times.
     */
    private RestaurantDetail.RestaurantBranchTimings timingParser(RestaurantBranchTimings timings){
        RestaurantDetail.RestaurantBranchTimings timings1=new RestaurantDetail.RestaurantBranchTimings();
        timings1.setDays(timings.getDays());
        timings1.setOpening_hour(timings.getOpening_hour());
        timings1.setClosing_hour(timings.getClosing_hour());
        timings1.setDinner_opening_hour(timings.getDinner_opening_hour());
        timings1.setDinner_closing_hour(timings.getDinner_closing_hour());
        return timings1;
    }


    /**
     * Only the cuisine name is carried over.
     */
    private RestaurantDetail.Cuisines cuisineParser(Cuisines cuisines){
        RestaurantDetail.Cuisines cuisines1=new RestaurantDetail.Cuisines();
        cuisines1.setName(cuisines.getName());
        return cuisines1;
    }

    /**
     * The platform names arrive as JSON array text such as ["A","B"]. Gson parses that text into a
     * raw ArrayList whose entries are strings, and the check matches the exact name
     * case-sensitively. A null result means the promotion should be dropped by whoever collects
     * the results.
     */
    private RestaurantDetail.Promotions promoParser(Promotions promotions){
        // only promotions published for the app platform are kept
        String s=promotions.getPlatformNames();
        Gson gson=new Gson();
        ArrayList<String> platformNames=gson.fromJson(s,ArrayList.class);
        if (!platformNames.contains("EatmubarakApp")){
            return null;
        }
        RestaurantDetail.Promotions promotions1=new RestaurantDetail.Promotions();
        promotions1.setDesc(promotions.getDesc());
        promotions1.setEndTime(promotions.getEndTime());
        promotions1.setId(promotions.getId());
        promotions1.setPercent_off(promotions.getPercentOff());
        promotions1.setPromo_type(promotions.getPromoType());
        promotions1.setStartTime(promotions.getStartTime());
        promotions1.setTitle(promotions.getTitle());
        // The original platform text is stored on the result, not the parsed list.
        promotions1.setPlatformNames(promotions.getPlatformNames());
        return promotions1;
    }


    /**
     * The getter mediaType feeds the setter media_type, and the image and thumbnail URLs are
     * copied as they are.
     */
    private RestaurantDetail.Medias mediaParser(Medias medias){
        RestaurantDetail.Medias medias1=new RestaurantDetail.Medias();
        medias1.setImageurl(medias.getImageurl());
        medias1.setMedia_type(medias.getMediaType());
        medias1.setThumburl(medias.getThumburl());
        return medias1;
    }



    /**
     * Radius, charges, minimum order and maximum delivery time are copied one to one into a new
     * view object.
     */
    private RestaurantDetail.RestaurantBranchDeliveryRadiuses radiusParser(RestaurantBranchDeliveryRadiuses deliveryRadiuses){
        RestaurantDetail.RestaurantBranchDeliveryRadiuses deliveryRadiuses1=new RestaurantDetail.RestaurantBranchDeliveryRadiuses();
        deliveryRadiuses1.setDelivery_charges(deliveryRadiuses.getDeliveryCharges());
        deliveryRadiuses1.setMax_delivery_time(deliveryRadiuses.getMaxDeliveryTime());
        deliveryRadiuses1.setMin_order(deliveryRadiuses.getMinOrder());
        deliveryRadiuses1.setRadius(deliveryRadiuses.getRadius());
        return deliveryRadiuses1;
    }


    /**
     * May return null whenever typeParser catches an exception.
     */
    public RestaurantDetail convert(Restaurant restaurant){
        return typeParser(restaurant);
    }


}
