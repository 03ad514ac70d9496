/*
 * Holds one server reply that describes a restaurant, its main branch and its delivery areas, as
 * plain objects with getters and setters. The reply has a message and status next to a Data
 * payload. That payload holds one GlobalBranch, which has its own GlobalCity and geofence list,
 * one Restaurant, and a list of City entries. Each City carries its own Geofence and
 * RestaurantBranch lists. Almost every value is kept as text, and no setter checks or converts
 * what it receives. The only method with logic is Geofence.getGeoFence, which hands the stored
 * geofence text to Utility.getGoeFenceList. Every nested type implements Serializable, so the
 * whole graph can go through Java serialization together.
 */
package com.alrino.blinklibrary.models;

import com.google.android.gms.maps.model.LatLng;
import com.alrino.blinklibrary.utilities.Utility;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Top-level envelope of the reply. With no declared constructor, a new instance has data, msg and
 * status all null until the setters run, so a half-filled object is possible and readers must
 * expect nulls.
 */
public class RestaurantGeofenceResponse implements Serializable {

    /**
     * May be null, for example when the object was built but setData was never called. A caller
     * chaining getData().getCities() gets a NullPointerException in that case, so it has to check
     * this first.
     */
    private Data data;
    /**
     * Free text kept as given. Nothing in these types reads or compares it.
     */
    private String msg;
    /**
     * Kept as text. Nothing in these types compares it to any value, so the meaning of a given
     * status is decided wherever a caller checks it.
     */
    private String status;

    /**
     * Returns the Data object this response holds, not a copy. Changes made through the returned
     * object also appear in this response.
     */
    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Replaces the whole payload with the caller's object. The old Data is dropped from this
     * response, and the new one is shared with the caller, not copied.
     */
    public void setData(Data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Payload of the reply. It groups the single main branch, the restaurant record and the
     * per-city lists. Nothing links the three fields, so a Data can hold any mix of them, or none
     * at all.
     */
    public static class Data implements Serializable {

        /**
         * A single branch object stored apart from the branches listed under each City. No code
         * here checks whether it also appears in one of those lists.
         */
        private GlobalBranch global_branch;
        private Restaurant restaurant;
        /**
         * Declared as a concrete ArrayList. Java serialization of the list also writes each City
         * inside it, which works because City implements Serializable. Null until setCities is
         * called.
         */
        private ArrayList<City> cities;

        public GlobalBranch getGlobal_branch() {
            return global_branch;
        }

        public Restaurant getRestaurant() {
            return restaurant;
        }

        /**
         * Returns the held list itself. Adding or removing entries through it changes this Data.
         * Callers that iterate must handle null when the list was never set.
         */
        public ArrayList<City> getCities() {
            return cities;
        }

        public void setGlobal_branch(GlobalBranch global_branch) {
            this.global_branch = global_branch;
        }

        public void setRestaurant(Restaurant restaurant) {
            this.restaurant = restaurant;
        }

        /**
         * Stores the caller's list by reference. If the caller edits that list afterwards, the
         * changes show up here too.
         */
        public void setCities(ArrayList<City> cities) {
            this.cities = cities;
        }
    }

    /**
     * Detailed record for one branch: location, ordering limits, delivery settings, closure state
     * and linked ids. Every scalar is a String, so numbers and flags reach callers as raw text and
     * each caller has to convert them itself.
     */
    public static class GlobalBranch implements Serializable {

        private String id;
        private String restId;
        private String street;
        /**
         * Latitude kept as text, like lng below. To get a number a caller must parse it; for
         * example, Double.parseDouble("24.86") gives 24.86, but the same call throws
         * NullPointerException for null and NumberFormatException for text that is not a number.
         */
        private String lat;
        private String lng;
        private String createdAt;
        private String status;
        private String url_key;
        /**
         * Stored as text together with max_preorder_hrs, so comparing the two as strings uses
         * character order, not numeric order. For example, "12".compareTo("6") is negative, so 12
         * would sort before 6. Parse both to numbers before checking a range.
         */
        private String min_preorder_hrs;
        private String max_preorder_hrs;
        private String max_slot_days;
        /**
         * A flag kept as text. Nothing in this class defines which strings count as on or off, so
         * every reader has to apply the same rule.
         */
        private String is_whatsapp;
        private String house_num;
        private String checkin_count;
        /**
         * Minimum order amount kept as text. Two strings that hold the same amount in different
         * forms, such as "500" and "500.00", are not equal under String.equals, so compare them
         * after parsing.
         */
        private String minorder;
        /**
         * Charge amount kept as text. As with minorder, equal amounts written differently do not
         * match as strings.
         */
        private String delivery_charges;
        private String postal_code;
        private String is_global_delivery;
        private String isPreOrderOnly;
        private String vendor_ntn;
        private String vendor_email;
        /**
         * Nested city object. It is independent of the cityId field further down, and nothing here
         * keeps the two in step: setting one leaves the other unchanged.
         */
        private GlobalCity city;
        private String rating;
        private String total_rating;
        private String rating_count;
        /**
         * Payment type kept as raw text. This class defines no list of allowed values.
         */
        private String pay_type;
        /**
         * Preparation time in minutes as text, per its name. It has to be parsed before any
         * arithmetic, for example adding it to a current time.
         */
        private String order_prep_time_in_min;
        private String is_dinein;
        private String isdelivery;
        private String delivery_company;
        private String delivery_type;
        private String disclaimer;
        private String reviews_count;
        private String photos_count;
        private String popularitems;
        private String rest_type;
        private String stage_type;
        /**
         * Two separate tax values are kept, this one and tax_percentage_online. No code here
         * chooses between them; that choice belongs to whoever reads them.
         */
        private String tax_percentage;
        private String isPermanantClosed;
        private String permanentCloseReason;
        /**
         * Closure flags and their reasons are separate fields. Setting a closed flag does not
         * require or clear a reason, and the reverse is also true.
         */
        private String isTemporaryClosed;
        private String tempCloseBy;
        private String tempCloseReason;
        private String areaId;
        private String sameDayPreOrder;
        private String tax_percentage_online;
        private String tp_outlet_code;
        private String tp_live_toggle_reason;
        private String ownerId;
        private String countryId;
        private String stateId;
        /**
         * Plain id text with no link to the GlobalCity object in city. Changing one does not
         * update the other.
         */
        private String cityId;
        private String isAsapOnly;
        /**
         * Uses the same Geofence type as City.geofences, so the geofence parsing described on
         * Geofence applies here too. Null until setBranch_geofences is called.
         */
        private ArrayList<Geofence> branch_geofences;

        /**
         * The accessors in this class only return or assign fields. They do no parsing, trimming
         * or null checks, so a value comes back exactly as it was stored.
         */
        public String getId() {
            return id;
        }

        public String getRestId() {
            return restId;
        }

        public String getStreet() {
            return street;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getStatus() {
            return status;
        }

        public String getUrl_key() {
            return url_key;
        }

        public String getMin_preorder_hrs() {
            return min_preorder_hrs;
        }

        public String getMax_preorder_hrs() {
            return max_preorder_hrs;
        }

        public String getMax_slot_days() {
            return max_slot_days;
        }

        public String getIs_whatsapp() {
            return is_whatsapp;
        }

        public String getHouse_num() {
            return house_num;
        }

        public String getCheckin_count() {
            return checkin_count;
        }

        public String getMinorder() {
            return minorder;
        }

        public String getDelivery_charges() {
            return delivery_charges;
        }

        public String getPostal_code() {
            return postal_code;
        }

        public String getIs_global_delivery() {
            return is_global_delivery;
        }

        public String getIsPreOrderOnly() {
            return isPreOrderOnly;
        }

        public String getVendor_ntn() {
            return vendor_ntn;
        }

        public String getVendor_email() {
            return vendor_email;
        }

        public GlobalCity getCity() {
            return city;
        }

        public String getRating() {
            return rating;
        }

        public String getTotal_rating() {
            return total_rating;
        }

        public String getRating_count() {
            return rating_count;
        }

        public String getPay_type() {
            return pay_type;
        }

        public String getOrder_prep_time_in_min() {
            return order_prep_time_in_min;
        }

        public String getIs_dinein() {
            return is_dinein;
        }

        public String getIsdelivery() {
            return isdelivery;
        }

        public String getDelivery_company() {
            return delivery_company;
        }

        public String getDelivery_type() {
            return delivery_type;
        }

        public String getDisclaimer() {
            return disclaimer;
        }

        public String getReviews_count() {
            return reviews_count;
        }

        public String getPhotos_count() {
            return photos_count;
        }

        public String getPopularitems() {
            return popularitems;
        }

        public String getRest_type() {
            return rest_type;
        }

        public String getStage_type() {
            return stage_type;
        }

        public String getTax_percentage() {
            return tax_percentage;
        }

        public String getIsPermanantClosed() {
            return isPermanantClosed;
        }

        public String getPermanentCloseReason() {
            return permanentCloseReason;
        }

        public String getIsTemporaryClosed() {
            return isTemporaryClosed;
        }

        public String getTempCloseBy() {
            return tempCloseBy;
        }

        public String getTempCloseReason() {
            return tempCloseReason;
        }

        public String getAreaId() {
            return areaId;
        }

        public String getSameDayPreOrder() {
            return sameDayPreOrder;
        }

        public String getTax_percentage_online() {
            return tax_percentage_online;
        }

        public String getTp_outlet_code() {
            return tp_outlet_code;
        }

        public String getTp_live_toggle_reason() {
            return tp_live_toggle_reason;
        }

        public String getOwnerId() {
            return ownerId;
        }

        public String getCountryId() {
            return countryId;
        }

        public String getStateId() {
            return stateId;
        }

        public String getCityId() {
            return cityId;
        }

        public String getIsAsapOnly() {
            return isAsapOnly;
        }

        /**
         * Returns the held list itself, not a copy. Edits made through it change this branch, and
         * the result is null if the list was never set.
         */
        public ArrayList<Geofence> getBranch_geofences() {
            return branch_geofences;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setRestId(String restId) {
            this.restId = restId;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUrl_key(String url_key) {
            this.url_key = url_key;
        }

        public void setMin_preorder_hrs(String min_preorder_hrs) {
            this.min_preorder_hrs = min_preorder_hrs;
        }

        public void setMax_preorder_hrs(String max_preorder_hrs) {
            this.max_preorder_hrs = max_preorder_hrs;
        }

        public void setMax_slot_days(String max_slot_days) {
            this.max_slot_days = max_slot_days;
        }

        public void setIs_whatsapp(String is_whatsapp) {
            this.is_whatsapp = is_whatsapp;
        }

        public void setHouse_num(String house_num) {
            this.house_num = house_num;
        }

        public void setCheckin_count(String checkin_count) {
            this.checkin_count = checkin_count;
        }

        public void setMinorder(String minorder) {
            this.minorder = minorder;
        }

        public void setDelivery_charges(String delivery_charges) {
            this.delivery_charges = delivery_charges;
        }

        public void setPostal_code(String postal_code) {
            this.postal_code = postal_code;
        }

        public void setIs_global_delivery(String is_global_delivery) {
            this.is_global_delivery = is_global_delivery;
        }

        public void setIsPreOrderOnly(String isPreOrderOnly) {
            this.isPreOrderOnly = isPreOrderOnly;
        }

        public void setVendor_ntn(String vendor_ntn) {
            this.vendor_ntn = vendor_ntn;
        }

        public void setVendor_email(String vendor_email) {
            this.vendor_email = vendor_email;
        }

        public void setCity(GlobalCity city) {
            this.city = city;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }

        public void setTotal_rating(String total_rating) {
            this.total_rating = total_rating;
        }

        public void setRating_count(String rating_count) {
            this.rating_count = rating_count;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public void setOrder_prep_time_in_min(String order_prep_time_in_min) {
            this.order_prep_time_in_min = order_prep_time_in_min;
        }

        public void setIs_dinein(String is_dinein) {
            this.is_dinein = is_dinein;
        }

        public void setIsdelivery(String isdelivery) {
            this.isdelivery = isdelivery;
        }

        public void setDelivery_company(String delivery_company) {
            this.delivery_company = delivery_company;
        }

        public void setDelivery_type(String delivery_type) {
            this.delivery_type = delivery_type;
        }

        public void setDisclaimer(String disclaimer) {
            this.disclaimer = disclaimer;
        }

        public void setReviews_count(String reviews_count) {
            this.reviews_count = reviews_count;
        }

        public void setPhotos_count(String photos_count) {
            this.photos_count = photos_count;
        }

        public void setPopularitems(String popularitems) {
            this.popularitems = popularitems;
        }

        public void setRest_type(String rest_type) {
            this.rest_type = rest_type;
        }

        public void setStage_type(String stage_type) {
            this.stage_type = stage_type;
        }

        public void setTax_percentage(String tax_percentage) {
            this.tax_percentage = tax_percentage;
        }

        public void setIsPermanantClosed(String isPermanantClosed) {
            this.isPermanantClosed = isPermanantClosed;
        }

        public void setPermanentCloseReason(String permanentCloseReason) {
            this.permanentCloseReason = permanentCloseReason;
        }

        public void setIsTemporaryClosed(String isTemporaryClosed) {
            this.isTemporaryClosed = isTemporaryClosed;
        }

        public void setTempCloseBy(String tempCloseBy) {
            this.tempCloseBy = tempCloseBy;
        }

        public void setTempCloseReason(String tempCloseReason) {
            this.tempCloseReason = tempCloseReason;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public void setSameDayPreOrder(String sameDayPreOrder) {
            this.sameDayPreOrder = sameDayPreOrder;
        }

        public void setTax_percentage_online(String tax_percentage_online) {
            this.tax_percentage_online = tax_percentage_online;
        }

        public void setTp_outlet_code(String tp_outlet_code) {
            this.tp_outlet_code = tp_outlet_code;
        }

        public void setTp_live_toggle_reason(String tp_live_toggle_reason) {
            this.tp_live_toggle_reason = tp_live_toggle_reason;
        }

        public void setOwnerId(String ownerId) {
            this.ownerId = ownerId;
        }

        public void setCountryId(String countryId) {
            this.countryId = countryId;
        }

        public void setStateId(String stateId) {
            this.stateId = stateId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setIsAsapOnly(String isAsapOnly) {
            this.isAsapOnly = isAsapOnly;
        }

        /**
         * Stores the caller's list by reference, so later changes the caller makes to that list
         * show up here.
         */
        public void setBranch_geofences(ArrayList<Geofence> branch_geofences) {
            this.branch_geofences = branch_geofences;
        }

    }

    /**
     * Small city record used by GlobalBranch. It refers to its state only by the state_id text,
     * and holds no object that could be checked against it.
     */
    public static class GlobalCity implements Serializable {

        private String id;
        private String name;
        private String state_id;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getState_id() {
            return state_id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setState_id(String state_id) {
            this.state_id = state_id;
        }
    }

    /**
     * Brand-level record for the restaurant as a whole, separate from any single branch. Like
     * GlobalBranch, every field is a String, including amounts, percentages, dates and flags, so
     * every reader has to do its own conversion.
     */
    public static class Restaurant implements Serializable{

        private String id;
        private String name;
        private String description;
        private String email_banner;
        private String logo;
        /**
         * Average price kept as text. It must be parsed before any arithmetic or numeric
         * comparison.
         */
        private String avg_price;
        private String status;
        private String brand_type;
        private String favicon;
        private String fcm_server_key;
        private String fcm_webapi_key;
        private String country;
        private String updatedAt;
        private String createdAt;
        private String priority;
        private String menu_type;
        private String print_category_group;
        private String menu_inclusive_tax;
        private String sms_marketing_enable;
        private String sms_marketing_gateway;
        private String call_rider_separate;
        /**
         * Stored independently of currency_symbol. Nothing here makes the two agree, so showing
         * the symbol while computing with the code can give mismatched results if one of them was
         * set on its own.
         */
        private String currency;
        private String tags;
        private String isLogoProvided;
        private String most_selling_enable;
        private String currency_symbol;
        private String fb_catalogue_enable;
        private String url_key;
        private String url_menu;
        /**
         * Date kept as text in whatever format it was set with. Comparing two dates as strings
         * gives the right order only when both use the same fixed-width format with the most
         * significant part first.
         */
        private String onboard_date;
        private String auto_accept;
        private String sms_count;
        private String is_ep;
        private String reporting_status;
        private String assigned_acm;
        /**
         * Zone text kept as given. To use it for time conversion, a caller must hand it to a time
         * API, which will reject an id it does not recognise.
         */
        private String timezone;
        private String global_allowed_device;
        private String instant_allowed_device;
        private String instant_delivery_label;
        private String global_delivery_label;
        private String feedback_enable;
        private String promo_accepting;
        private String is_stock_enable;
        private String picking_n_packing_enable;
        private String loyalty_status;
        /**
         * Percentage kept as text. Any conversion is left to the caller; for example, "5" has to
         * be parsed to 5.0 before it can be used in arithmetic.
         */
        private String loyalty_percentage;
        /**
         * Start and end of a period are two separate strings. Nothing checks that the start comes
         * before the end, or that both are set together.
         */
        private String free_period_start_date;
        private String free_period_end_date;
        private String fp_exclusive;
        private String payment_gateway;
        private String tax;
        /**
         * Wallet settings are kept as separate strings, with nothing linking them.
         */
        private String em_wallet_minorder_amount;
        private String em_wallet_cashback_amount;
        /**
         * A cashback amount and a cashback percent can both be present at once. This class does
         * not decide which one applies.
         */
        private String em_wallet_cashback_percent;
        private String em_wallet_supported;
        private String is_whitelabel;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getEmail_banner() {
            return email_banner;
        }

        public String getLogo() {
            return logo;
        }

        public String getAvg_price() {
            return avg_price;
        }

        public String getStatus() {
            return status;
        }

        public String getBrand_type() {
            return brand_type;
        }

        public String getFavicon() {
            return favicon;
        }

        public String getFcm_server_key() {
            return fcm_server_key;
        }

        public String getFcm_webapi_key() {
            return fcm_webapi_key;
        }

        public String getCountry() {
            return country;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getPriority() {
            return priority;
        }

        public String getMenu_type() {
            return menu_type;
        }

        public String getPrint_category_group() {
            return print_category_group;
        }

        public String getMenu_inclusive_tax() {
            return menu_inclusive_tax;
        }

        public String getSms_marketing_enable() {
            return sms_marketing_enable;
        }

        public String getSms_marketing_gateway() {
            return sms_marketing_gateway;
        }

        public String getCall_rider_separate() {
            return call_rider_separate;
        }

        public String getCurrency() {
            return currency;
        }

        public String getTags() {
            return tags;
        }

        public String getIsLogoProvided() {
            return isLogoProvided;
        }

        public String getMost_selling_enable() {
            return most_selling_enable;
        }

        public String getCurrency_symbol() {
            return currency_symbol;
        }

        public String getFb_catalogue_enable() {
            return fb_catalogue_enable;
        }

        public String getUrl_key() {
            return url_key;
        }

        public String getUrl_menu() {
            return url_menu;
        }

        public String getOnboard_date() {
            return onboard_date;
        }

        public String getAuto_accept() {
            return auto_accept;
        }

        public String getSms_count() {
            return sms_count;
        }

        public String getIs_ep() {
            return is_ep;
        }

        public String getReporting_status() {
            return reporting_status;
        }

        public String getAssigned_acm() {
            return assigned_acm;
        }

        public String getTimezone() {
            return timezone;
        }

        public String getGlobal_allowed_device() {
            return global_allowed_device;
        }

        public String getInstant_allowed_device() {
            return instant_allowed_device;
        }

        public String getInstant_delivery_label() {
            return instant_delivery_label;
        }

        public String getGlobal_delivery_label() {
            return global_delivery_label;
        }

        public String getFeedback_enable() {
            return feedback_enable;
        }

        public String getPromo_accepting() {
            return promo_accepting;
        }

        public String getIs_stock_enable() {
            return is_stock_enable;
        }

        public String getPicking_n_packing_enable() {
            return picking_n_packing_enable;
        }

        public String getLoyalty_status() {
            return loyalty_status;
        }

        public String getLoyalty_percentage() {
            return loyalty_percentage;
        }

        public String getFree_period_start_date() {
            return free_period_start_date;
        }

        public String getFree_period_end_date() {
            return free_period_end_date;
        }

        public String getFp_exclusive() {
            return fp_exclusive;
        }

        public String getPayment_gateway() {
            return payment_gateway;
        }

        public String getTax() {
            return tax;
        }

        public String getEm_wallet_minorder_amount() {
            return em_wallet_minorder_amount;
        }

        public String getEm_wallet_cashback_amount() {
            return em_wallet_cashback_amount;
        }

        public String getEm_wallet_cashback_percent() {
            return em_wallet_cashback_percent;
        }

        public String getEm_wallet_supported() {
            return em_wallet_supported;
        }

        public String getIs_whitelabel() {
            return is_whitelabel;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEmail_banner(String email_banner) {
            this.email_banner = email_banner;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setAvg_price(String avg_price) {
            this.avg_price = avg_price;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setBrand_type(String brand_type) {
            this.brand_type = brand_type;
        }

        public void setFavicon(String favicon) {
            this.favicon = favicon;
        }

        public void setFcm_server_key(String fcm_server_key) {
            this.fcm_server_key = fcm_server_key;
        }

        public void setFcm_webapi_key(String fcm_webapi_key) {
            this.fcm_webapi_key = fcm_webapi_key;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setPriority(String priority) {
            this.priority = priority;
        }

        public void setMenu_type(String menu_type) {
            this.menu_type = menu_type;
        }

        public void setPrint_category_group(String print_category_group) {
            this.print_category_group = print_category_group;
        }

        public void setMenu_inclusive_tax(String menu_inclusive_tax) {
            this.menu_inclusive_tax = menu_inclusive_tax;
        }

        public void setSms_marketing_enable(String sms_marketing_enable) {
            this.sms_marketing_enable = sms_marketing_enable;
        }

        public void setSms_marketing_gateway(String sms_marketing_gateway) {
            this.sms_marketing_gateway = sms_marketing_gateway;
        }

        public void setCall_rider_separate(String call_rider_separate) {
            this.call_rider_separate = call_rider_separate;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setIsLogoProvided(String isLogoProvided) {
            this.isLogoProvided = isLogoProvided;
        }

        public void setMost_selling_enable(String most_selling_enable) {
            this.most_selling_enable = most_selling_enable;
        }

        public void setCurrency_symbol(String currency_symbol) {
            this.currency_symbol = currency_symbol;
        }

        public void setFb_catalogue_enable(String fb_catalogue_enable) {
            this.fb_catalogue_enable = fb_catalogue_enable;
        }

        public void setUrl_key(String url_key) {
            this.url_key = url_key;
        }

        public void setUrl_menu(String url_menu) {
            this.url_menu = url_menu;
        }

        public void setOnboard_date(String onboard_date) {
            this.onboard_date = onboard_date;
        }

        public void setAuto_accept(String auto_accept) {
            this.auto_accept = auto_accept;
        }

        public void setSms_count(String sms_count) {
            this.sms_count = sms_count;
        }

        public void setIs_ep(String is_ep) {
            this.is_ep = is_ep;
        }

        public void setReporting_status(String reporting_status) {
            this.reporting_status = reporting_status;
        }

        public void setAssigned_acm(String assigned_acm) {
            this.assigned_acm = assigned_acm;
        }

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }

        public void setGlobal_allowed_device(String global_allowed_device) {
            this.global_allowed_device = global_allowed_device;
        }

        public void setInstant_allowed_device(String instant_allowed_device) {
            this.instant_allowed_device = instant_allowed_device;
        }

        public void setInstant_delivery_label(String instant_delivery_label) {
            this.instant_delivery_label = instant_delivery_label;
        }

        public void setGlobal_delivery_label(String global_delivery_label) {
            this.global_delivery_label = global_delivery_label;
        }

        public void setFeedback_enable(String feedback_enable) {
            this.feedback_enable = feedback_enable;
        }

        public void setPromo_accepting(String promo_accepting) {
            this.promo_accepting = promo_accepting;
        }

        public void setIs_stock_enable(String is_stock_enable) {
            this.is_stock_enable = is_stock_enable;
        }

        public void setPicking_n_packing_enable(String picking_n_packing_enable) {
            this.picking_n_packing_enable = picking_n_packing_enable;
        }

        public void setLoyalty_status(String loyalty_status) {
            this.loyalty_status = loyalty_status;
        }

        public void setLoyalty_percentage(String loyalty_percentage) {
            this.loyalty_percentage = loyalty_percentage;
        }

        public void setFree_period_start_date(String free_period_start_date) {
            this.free_period_start_date = free_period_start_date;
        }

        public void setFree_period_end_date(String free_period_end_date) {
            this.free_period_end_date = free_period_end_date;
        }

        public void setFp_exclusive(String fp_exclusive) {
            this.fp_exclusive = fp_exclusive;
        }

        public void setPayment_gateway(String payment_gateway) {
            this.payment_gateway = payment_gateway;
        }

        public void setTax(String tax) {
            this.tax = tax;
        }

        public void setEm_wallet_minorder_amount(String em_wallet_minorder_amount) {
            this.em_wallet_minorder_amount = em_wallet_minorder_amount;
        }

        public void setEm_wallet_cashback_amount(String em_wallet_cashback_amount) {
            this.em_wallet_cashback_amount = em_wallet_cashback_amount;
        }

        public void setEm_wallet_cashback_percent(String em_wallet_cashback_percent) {
            this.em_wallet_cashback_percent = em_wallet_cashback_percent;
        }

        public void setEm_wallet_supported(String em_wallet_supported) {
            this.em_wallet_supported = em_wallet_supported;
        }

        public void setIs_whitelabel(String is_whitelabel) {
            this.is_whitelabel = is_whitelabel;
        }
    }

    /**
     * One city entry in the payload. It holds an index and two lists, the city's geofences and its
     * branches. Nothing here checks that the branches are related to the geofences.
     */
    public static class City implements Serializable {

        private String id;
        private String name;
        /**
         * A primitive int, so it reads 0 when never set. An unset index therefore looks exactly
         * like one that was set to 0.
         */
        private int index;
        /**
         * Null until setGeofences is called. An empty list and an unset list are different states
         * that callers have to tell apart.
         */
        private ArrayList<Geofence> geofences;
        /**
         * Null until set, like geofences. Each entry is a RestaurantBranch, which is a different
         * type from GlobalBranch.
         */
        private ArrayList<RestaurantBranch> restaurant_branches;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getIndex() {
            return index;
        }

        /**
         * Returns the held list itself, so changes made through it edit this City.
         */
        public ArrayList<Geofence> getGeofences() {
            return geofences;
        }

        public ArrayList<RestaurantBranch> getRestaurant_branches() {
            return restaurant_branches;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Accepts any int, including negatives. No range is checked.
         */
        public void setIndex(int index) {
            this.index = index;
        }

        public void setGeofences(ArrayList<Geofence> geofences) {
            this.geofences = geofences;
        }

        public void setRestaurant_branches(ArrayList<RestaurantBranch> restaurant_branches) {
            this.restaurant_branches = restaurant_branches;
        }
    }

    /**
     * One delivery area. The shape is kept only as raw text in geoFence and is turned into
     * coordinates when getGeoFence is called. Because of this, a serialized Geofence contains no
     * LatLng objects. Other values such as charges, times and coordinates are text too.
     */
    public static class Geofence implements Serializable {

        private String id;
        /**
         * Raw, unparsed shape text. It is what setGeoFence stores and what getGeoFenceString
         * returns.
         */
        private String geoFence;
        private String delivery_charges;
        private String max_delivery_time;
        private String min_order;
        private String area_name;
        /**
         * Another field named url_key exists on GlobalBranch and on Restaurant. Each class keeps
         * its own copy, and nothing here links the three.
         */
        private String url_key;
        private String rest_brId;
        private String createdAt;
        /**
         * A separate value from id. Both are plain text, and nothing here checks that they match
         * or differ.
         */
        private String geofence_id;
        /**
         * Point coordinates kept as text, separate from the shape in geoFence. They need parsing
         * before use, just like the branch coordinates.
         */
        private String lat;
        private String lng;
        /**
         * A primitive int that defaults to 0 when never set, so an unset index cannot be told
         * apart from 0.
         */
        private int index;

        public String getId() {
            return id;
        }

        // Parses the raw geofence string into a list of coordinates
        public ArrayList<LatLng> getGeoFence() {
            // The text is parsed again on every call, because no parsed list is kept on this
            // object. A caller that needs the coordinates several times, for example inside a
            // loop, should save the result once. Any problem with the text shows up here, not when
            // it was set.
            return Utility.getGoeFenceList(geoFence);
        }

        /**
         * Gives back exactly the text stored by setGeoFence. getGeoFence returns a parsed list
         * instead of the stored String, so this method is the one that reads back what the setter
         * wrote.
         */
        public String getGeoFenceString(){
            return geoFence;
        }

        /**
         * Charge kept as text on each geofence, independent of GlobalBranch.delivery_charges.
         * Nothing here picks one over the other.
         */
        public String getDelivery_charges() {
            return delivery_charges;
        }

        public String getMax_delivery_time() {
            return max_delivery_time;
        }

        public String getMin_order() {
            return min_order;
        }

        public String getArea_name() {
            return area_name;
        }

        public String getUrl_key() {
            return url_key;
        }

        public String getRest_brId() {
            return rest_brId;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public int getIndex() {
            return index;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Stores the text without parsing or checking it. Malformed text is accepted here and only
         * affects the result once getGeoFence runs.
         */
        public void setGeoFence(String geoFence) {
            this.geoFence = geoFence;
        }

        public void setDelivery_charges(String delivery_charges) {
            this.delivery_charges = delivery_charges;
        }

        public void setMax_delivery_time(String max_delivery_time) {
            this.max_delivery_time = max_delivery_time;
        }

        public void setMin_order(String min_order) {
            this.min_order = min_order;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public void setUrl_key(String url_key) {
            this.url_key = url_key;
        }

        public void setRest_brId(String rest_brId) {
            this.rest_brId = rest_brId;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setGeofence_id(String geofence_id) {
            this.geofence_id = geofence_id;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        /**
         * Getter for geofence_id. It only returns the field, even though it sits after the
         * setters.
         */
        public String getGeofence_id() {
            return geofence_id;
        }
    }

    /**
     * Branch entry listed under a City. It repeats several GlobalBranch fields, such as the
     * preorder limits, flags and location, but it is a separate class with no shared parent. A
     * field added to or changed in one class does not change the other.
     */
    public static class RestaurantBranch implements Serializable {

        private String delivery_type;
        private String isAsapOnly;
        private String isPreOrderOnly;
        private String is_dinein;
        private String sameDayPreOrder;
        /**
         * Text, as in GlobalBranch. Compared as strings, "12" sorts before "6", so parse both
         * limits before checking a range.
         */
        private String min_preorder_hrs;
        private String max_preorder_hrs;
        private String id;
        private String areaId;
        private String cityId;
        /**
         * Coordinates as text. A distance computation has to parse both lat and lng first, and
         * that parse throws on null or non-numeric text.
         */
        private String lat;
        private String lng;
        private String street;
        private String house_num;
        /**
         * Area name kept directly on the branch. Nothing ties it to the area_name of any Geofence.
         */
        private String area_name;
        /**
         * A primitive int that reads 0 until setIndex is called.
         */
        private int index;
        /**
         * The only double in these types. No code here fills it in; it changes only through
         * setDistance and starts at 0.0.
         */
        private double distance;

        public String getDelivery_type() {
            return delivery_type;
        }

        public String getIsAsapOnly() {
            return isAsapOnly;
        }

        public String getIsPreOrderOnly() {
            return isPreOrderOnly;
        }

        public String getIs_dinein() {
            return is_dinein;
        }

        public String getSameDayPreOrder() {
            return sameDayPreOrder;
        }

        public String getMin_preorder_hrs() {
            return min_preorder_hrs;
        }

        public String getMax_preorder_hrs() {
            return max_preorder_hrs;
        }

        public String getId() {
            return id;
        }

        public String getAreaId() {
            return areaId;
        }

        public String getCityId() {
            return cityId;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getStreet() {
            return street;
        }

        public String getHouse_num() {
            return house_num;
        }

        public String getArea_name() {
            return area_name;
        }

        public int getIndex() {
            return index;
        }

        /**
         * Returns 0.0 when setDistance was never called. An unset distance therefore looks the
         * same as a branch at zero distance, so callers sorting by it will put unset branches
         * first.
         */
        public double getDistance() {
            return distance;
        }

        public void setDelivery_type(String delivery_type) {
            this.delivery_type = delivery_type;
        }

        public void setIsAsapOnly(String isAsapOnly) {
            this.isAsapOnly = isAsapOnly;
        }

        public void setIsPreOrderOnly(String isPreOrderOnly) {
            this.isPreOrderOnly = isPreOrderOnly;
        }

        public void setIs_dinein(String is_dinein) {
            this.is_dinein = is_dinein;
        }

        public void setSameDayPreOrder(String sameDayPreOrder) {
            this.sameDayPreOrder = sameDayPreOrder;
        }

        public void setMin_preorder_hrs(String min_preorder_hrs) {
            this.min_preorder_hrs = min_preorder_hrs;
        }

        public void setMax_preorder_hrs(String max_preorder_hrs) {
            this.max_preorder_hrs = max_preorder_hrs;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public void setHouse_num(String house_num) {
            this.house_num = house_num;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        /**
         * Accepts any double, including negative values and NaN, with no check. If NaN is stored,
         * comparisons with it are always false, and Double.compare places it after every other
         * value.
         */
        public void setDistance(double distance) {
            this.distance = distance;
        }
    }
}
