/*
 * Holds one restaurant branch record as plain fields with get/set pairs, and nearly every field is
 * kept as text, so callers parse flags, amounts and coordinates themselves. Nested lists hold the
 * branch's geofences, contacts and timings. State, City and Area objects sit beside matching id
 * strings, and nothing here keeps the two in step. Two accessors do more than pass a value
 * through. Delivery charge slabs are stored as a JSON string that Gson writes in the setter and
 * reads back into a new list in the getter, and the charge threshold is stored as text but
 * returned as a parsed float.
 */
package com.alrino.blinklibrary.models.category;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * There is no constructor logic, so every field starts null until a setter or a deserializer fills
 * it. No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * removing fields can stop older serialized copies from reading back.
 */
public class RestaurantBranches implements Serializable {
    /**
     * The three list fields are stored and returned by reference, so changing a list obtained from
     * a getter also changes this branch; they stay null unless set.
     */
    private ArrayList<RestaurantBranchGeofence> branch_geofences;
    private ArrayList<RestaurantBranchContacts> restaurant_branch_contacts;
    private ArrayList<RestaurantBranchTimings> restaurant_branch_timings;
    /**
     * These objects and the stateId, cityId and areaId strings are set separately, so a caller
     * that changes a location must update both sides itself.
     */
    private State state;
    private City city;
    private Area area;
    /**
     * Identifier fields are strings, so compare them with equals rather than ==.
     */
    private String areaId;
    private String id;
    private String checkin_count;
    private String countryId;
    private String disclaimer;
    private String createdAt;
    private String fbr_pos_charge_enabled;
    private String fbr_pos_charge_value;
    private String house_num;
    private String is_whatsapp;
    private String isAsapOnly;
    private String isPermanantClosed;
    private String isPreOrderOnly;
    private String isTemporaryClosed;
    private String isdelivery;
    private String minorder;
    private String ownerId;
    /**
     * Prep time, minimum order and tax percentages are stored as text; callers parse them and must
     * handle null or non-numeric values themselves.
     */
    private String order_prep_time_in_min;
    private String restId;
    private String rest_type;
    private String stage_type;
    private String stateId;
    private String status;
    private String street;
    private String tax_percentage;
    private String tax_percentage_online;
    private String tempCloseBy;
    private String tempCloseReason;
    private String permanentCloseReason;
    private String tp_live_toggle_reason;
    private String tp_outlet_code;
    private String url_key;
    /**
     * Coordinates stay as strings and this class never converts them, so callers parse them before
     * any arithmetic.
     */
    private String lat;
    private String lng;
    private String vendor_ntn;
    private String vendor_email;
    /**
     * The pre-order fields are independent strings; nothing here checks that min_preorder_hrs is
     * below max_preorder_hrs.
     */
    private String sameDayPreOrder;
    private String max_preorder_hrs;
    private String min_preorder_hrs;
    private String cityId;
    private String postal_code;
    private String popularitems;
    private String rating;
    private String total_rating;
    private String pay_type;
    private String delivery_company;
    private String delivery_type;
    private String deliveryCharges;
    /**
     * Holds serialized JSON rather than a display value; it is read and written only through the
     * slab getter and setter, and its string form is never returned.
     */
    private String delivery_charges_slabs;
    /**
     * Kept as text but exposed as a float by its getter, which parses it on every read.
     */
    private String delivery_charges_threshold;

    /**
     * This pair and getHouseNum/setHouseNum read and write the same house_num field, so a value
     * set through either name is seen by the other.
     */
    public String getHouse_num() {
        return house_num;
    }

    public void setHouse_num(String house_num) {
        this.house_num = house_num;
    }

    /**
     * Dine-in flag, slot day limit and the photo and review counts are strings like the fields
     * above.
     */
    private String is_dinein;
    private String max_slot_days;
    private String photos_count;
    private String reviews_count;


    /**
     * The only numeric field; as a boxed Double it is null until setDistance is called, so
     * unboxing getDistance() into a double before then throws NullPointerException.
     */
    private Double distance;

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getRestId() {
        return restId;
    }

    public void setRestId(String restId) {
        this.restId = restId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getFbr_pos_charge_enabled() {
        return fbr_pos_charge_enabled;
    }

    public void setFbr_pos_charge_enabled(String fbr_pos_charge_enabled) {
        this.fbr_pos_charge_enabled = fbr_pos_charge_enabled;
    }

    public String getFbr_pos_charge_value() {
        return fbr_pos_charge_value;
    }

    public void setFbr_pos_charge_value(String fbr_pos_charge_value) {
        this.fbr_pos_charge_value = fbr_pos_charge_value;
    }

    public String getDelivery_type() {
        return delivery_type;
    }

    public void setDelivery_type(String delivery_type) {
        this.delivery_type = delivery_type;
    }

    public String getIsdelivery() {
        return isdelivery;
    }

    public void setIsdelivery(String isdelivery) {
        this.isdelivery = isdelivery;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    /**
     * Returns the stored list itself, or null when none was set, so check for null before
     * iterating.
     */
    public ArrayList<RestaurantBranchTimings> getRestaurant_branch_timings() {
        return restaurant_branch_timings;
    }

    public void setRestaurant_branch_timings(ArrayList<RestaurantBranchTimings> restaurant_branch_timings) {
        this.restaurant_branch_timings = restaurant_branch_timings;
    }

    public ArrayList<RestaurantBranchGeofence> getBranch_geofences() {
        return branch_geofences;
    }

    public void setBranch_geofences(ArrayList<RestaurantBranchGeofence> branch_geofences) {
        this.branch_geofences = branch_geofences;
    }

    /**
     * One slab of the delivery charge table. Both values are strings, and with no naming
     * annotations Gson matches them to JSON keys named exactly order_amount and delivery_charges.
     */
    public static class DeliverySlabs implements Serializable {
        private String order_amount, delivery_charges;

        public String getOrder_amount() {
            return order_amount;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }

        public String getDelivery_charges() {
            return delivery_charges;
        }

        public void setDelivery_charges(String delivery_charges) {
            this.delivery_charges = delivery_charges;
        }
    }


    public ArrayList<RestaurantBranchContacts> getRestaurant_branch_contacts() {
        return restaurant_branch_contacts;
    }

    public void setRestaurant_branch_contacts(ArrayList<RestaurantBranchContacts> restaurant_branch_contacts) {
        this.restaurant_branch_contacts = restaurant_branch_contacts;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        this.area = area;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPopularitems() {
        return popularitems;
    }

    public void setPopularitems(String popularitems) {
        this.popularitems = popularitems;
    }

    public String getPhotos_count() {
        return photos_count;
    }

    public void setPhotos_count(String photos_count) {
        this.photos_count = photos_count;
    }

    public String getReviews_count() {
        return reviews_count;
    }

    public void setReviews_count(String reviews_count) {
        this.reviews_count = reviews_count;
    }

    public String getCheckin_count() {
        return checkin_count;
    }

    public void setCheckin_count(String checkin_count) {
        this.checkin_count = checkin_count;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getIs_whatsapp() {
        return is_whatsapp;
    }

    public void setIs_whatsapp(String is_whatsapp) {
        this.is_whatsapp = is_whatsapp;
    }

    public String getIsAsapOnly() {
        return isAsapOnly;
    }

    public void setIsAsapOnly(String isAsapOnly) {
        this.isAsapOnly = isAsapOnly;
    }

    public String getIsPermanantClosed() {
        return isPermanantClosed;
    }

    public void setIsPermanantClosed(String isPermanantClosed) {
        this.isPermanantClosed = isPermanantClosed;
    }

    public String getIsPreOrderOnly() {
        return isPreOrderOnly;
    }

    public void setIsPreOrderOnly(String isPreOrderOnly) {
        this.isPreOrderOnly = isPreOrderOnly;
    }

    public String getIsTemporaryClosed() {
        return isTemporaryClosed;
    }

    public void setIsTemporaryClosed(String isTemporaryClosed) {
        this.isTemporaryClosed = isTemporaryClosed;
    }

    public String getMinorder() {
        return minorder;
    }

    public void setMinorder(String minorder) {
        this.minorder = minorder;
    }

    public String getOrder_prep_time_in_min() {
        return order_prep_time_in_min;
    }

    public void setOrder_prep_time_in_min(String order_prep_time_in_min) {
        this.order_prep_time_in_min = order_prep_time_in_min;
    }

    public String getRest_type() {
        return rest_type;
    }

    public void setRest_type(String rest_type) {
        this.rest_type = rest_type;
    }

    public String getStage_type() {
        return stage_type;
    }

    public void setStage_type(String stage_type) {
        this.stage_type = stage_type;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getTax_percentage() {
        return tax_percentage;
    }

    public void setTax_percentage(String tax_percentage) {
        this.tax_percentage = tax_percentage;
    }

    public String getTax_percentage_online() {
        return tax_percentage_online;
    }

    public void setTax_percentage_online(String tax_percentage_online) {
        this.tax_percentage_online = tax_percentage_online;
    }


    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getVendor_ntn() {
        return vendor_ntn;
    }

    public void setVendor_ntn(String vendor_ntn) {
        this.vendor_ntn = vendor_ntn;
    }

    public String getVendor_email() {
        return vendor_email;
    }

    public void setVendor_email(String vendor_email) {
        this.vendor_email = vendor_email;
    }

    public String getUrl_key() {
        return url_key;
    }

    public void setUrl_key(String url_key) {
        this.url_key = url_key;
    }

    public String getTp_outlet_code() {
        return tp_outlet_code;
    }

    public void setTp_outlet_code(String tp_outlet_code) {
        this.tp_outlet_code = tp_outlet_code;
    }

    public String getTempCloseReason() {
        return tempCloseReason;
    }

    public void setTempCloseReason(String tempCloseReason) {
        this.tempCloseReason = tempCloseReason;
    }

    public String getPermanentCloseReason() {
        return permanentCloseReason;
    }

    public void setPermanentCloseReason(String permanentCloseReason) {
        this.permanentCloseReason = permanentCloseReason;
    }

    public String getTp_live_toggle_reason() {
        return tp_live_toggle_reason;
    }

    public void setTp_live_toggle_reason(String tp_live_toggle_reason) {
        this.tp_live_toggle_reason = tp_live_toggle_reason;
    }

    public String getTempCloseBy() {
        return tempCloseBy;
    }

    public void setTempCloseBy(String tempCloseBy) {
        this.tempCloseBy = tempCloseBy;
    }

    public String getMax_preorder_hrs() {
        return max_preorder_hrs;
    }

    public void setMax_preorder_hrs(String max_preorder_hrs) {
        this.max_preorder_hrs = max_preorder_hrs;
    }

    public String getMin_preorder_hrs() {
        return min_preorder_hrs;
    }

    public void setMin_preorder_hrs(String min_preorder_hrs) {
        this.min_preorder_hrs = min_preorder_hrs;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public String getIs_dinein() {
        return is_dinein;
    }

    public void setIs_dinein(String is_dinein) {
        this.is_dinein = is_dinein;
    }

    public String getDeliveryCharges() {
        return deliveryCharges;
    }

    public void setDeliveryCharges(String deliveryCharges) {
        this.deliveryCharges = deliveryCharges;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getPostal_code() {
        return postal_code;
    }

    public void setPostal_code(String postal_code) {
        this.postal_code = postal_code;
    }

    public String getSameDayPreOrder() {
        return sameDayPreOrder;
    }

    public void setSameDayPreOrder(String sameDayPreOrder) {
        this.sameDayPreOrder = sameDayPreOrder;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getTotal_rating() {
        return total_rating;
    }

    public void setTotal_rating(String total_rating) {
        this.total_rating = total_rating;
    }

    public String getDelivery_company() {
        return delivery_company;
    }

    public void setDelivery_company(String delivery_company) {
        this.delivery_company = delivery_company;
    }

    // The slabs are held as a JSON array string and parsed on each call.
    public ArrayList<DeliverySlabs> getDelivery_charges_slabs() {
        // TextUtils.isEmpty treats both null and an empty string as empty, so a branch with no
        // slabs yields an empty list rather than null.
        if (TextUtils.isEmpty(delivery_charges_slabs)) {
            return new ArrayList<>();
        } else {
            // Gson builds a slab array from the stored text, which is wrapped in a new ArrayList;
            // for example [{"order_amount":"500","delivery_charges":"50"}] gives one slab with
            // amount 500 and charge 50. Each call returns a fresh list, so edits to it do not
            // reach this branch until it is passed back to the setter. Text that is not a valid
            // JSON array makes Gson throw.
            return new ArrayList<DeliverySlabs>(Arrays.asList(new Gson().fromJson(delivery_charges_slabs, DeliverySlabs[].class)));
        }
    }

    public void setDelivery_charges_slabs(ArrayList<DeliverySlabs> delivery_charges_slabs) {
        // The list is converted to a JSON array string at once, so later changes to the passed
        // list are not reflected here; an empty list stores [] and reads back as an empty list.
        this.delivery_charges_slabs = new Gson().toJson(delivery_charges_slabs);
    }

    public float getDelivery_charges_threshold() {
        // Float.parseFloat runs on each call, so "150" gives 150.0f; a null value throws
        // NullPointerException and non-numeric text throws NumberFormatException, so the threshold
        // must be set before it is read.
        return Float.parseFloat(delivery_charges_threshold);
    }

    /**
     * Takes text while the getter returns a float, so the value stored here must be parseable by
     * Float.parseFloat.
     */
    public void setDelivery_charges_threshold(String delivery_charges_threshold) {
        this.delivery_charges_threshold = delivery_charges_threshold;
    }

    /**
     * Reads the same field as getHouse_num, so the two getters always return the same value.
     */
    public String getHouseNum() {
        return house_num;
    }

    public void setHouseNum(String house_num) {
        this.house_num = house_num;
    }


    /**
     * Returned as text like the other settings, so callers convert it before doing arithmetic with
     * it.
     */
    public String getMax_slot_days() {
        return max_slot_days;
    }

    public void setMax_slot_days(String max_slot_days) {
        this.max_slot_days = max_slot_days;
    }

}
