/*
 * Holds one order as a mutable, serializable set of values. Almost every attribute is a String;
 * the line items sit in a list of OrderDetails, the logs in a list of Orderlogs, and the branch in
 * a nested RestaurantBranch, which in turn carries a list of RestaurantBranchContacts. No method
 * computes, validates or converts anything: each getter returns its field and each setter
 * overwrites it, so an object holds exactly what was last assigned. There are no static fields and
 * no call order is required, but lists and the nested branch are passed by reference, so the
 * caller and the object share them.
 */
package com.alrino.blinklibrary.models.order;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No constructor is declared, so the default one leaves every field null until a setter runs. No
 * serialVersionUID is declared either, so the JVM derives one from the class shape; adding,
 * removing or renaming a field makes instances serialized earlier fail to deserialize with
 * InvalidClassException.
 */
public class OrderData implements Serializable {

    /**
     * Every field is null by default, and apart from the two lists and the branch each holds raw
     * text. A reader must parse any number, flag or time itself, and a value such as "12.50" is
     * kept exactly as given, with no rounding or trimming.
     */
    private String day_order_no;
    private String instruction;
    private String timestamp;
    private String order_type;
    private String restId;
    private String rest_brId;
    /**
     * Line items, held by reference: getOrder_details returns this same list, so adding to what
     * the getter returns changes this order. A null here means no list was ever set, which differs
     * from an empty list.
     */
    private ArrayList<OrderDetails> order_details;
    private String user_wallet_credit;
    private String appVersion;
    private String reason;
    private String userId;
    private String formatted_preorder_deliveryTime;
    private String latitude;
    private String isFeedbackPushSent;
    private String preorder_deliveryTime;
    private String payment_response;
    private String assigned_datetime;
    private String dispute_count;
    private String rider_name;
    private String merchant_viewed;
    /**
     * taxAmount and tax are separate fields with separate accessors, and setting one never updates
     * the other, so code that shows tax must choose which one it reads.
     */
    private String taxAmount;
    private String cashloss_responsibility;
    private String tp_orderId;
    private String dispute_datetime;
    private String feedbackPushSentTime;
    private String csr_name;
    private String delivery_by;
    private String dispute_status;
    private String isActionByUser;
    private String cashloss_comments;
    private String payment_type;
    private String customer_phone;
    private String dispute_process;
    private String fbr_pos_charge;
    private String dispute_id;
    private String rest_order_no;
    private String dispute_text;
    private String rider_no;
    private String delivery_type;
    private String user_loyalty_point;
    private String promo_code;
    private String user_address;
    private String loyalty_amount;
    private String slot_id;
    private String loyalty_status;
    private String card_num;
    private String longitude;
    private String id;
    private String status;
    private String agent_id;
    private String reversal_status;
    private String cashback_status;
    private String assigned_to;
    private String actual_subtotal;
    private String promo_discount;
    private String trip_id;
    private String review_status;
    /**
     * subtotal, promo_discount, delivery_charges and totalprice are stored independently. With
     * subtotal "500", promo_discount "50" and delivery_charges "60", totalprice still holds only
     * what was last set, because nothing here sums them or checks them against each other.
     */
    private String subtotal;
    private String is_return_initiated;
    private String unique_code;
    private String card_discount;
    private String delivery_charges;
    private String order_source;
    private String branch_stage_type;
    private String useraddressId;
    private String customer_name;
    private String referral;
    private String rider_response;
    /**
     * Held by reference and null until setRestaurant_branch runs, so a chained call such as
     * getRestaurant_branch().getLat() throws NullPointerException unless a branch has been set.
     */
    private RestaurantBranch restaurant_branch;
    private String delivery_eta;
    private String rider_id;
    private String user_wallet_to_add;
    private String merchant_viewed_time;
    private String payment_verified_status;
    private String totalprice;
    private String partial_refund_amount;
    private String tax;

    /**
     * Held and returned by reference, like order_details. When this object is written with Java
     * serialization the list goes with it, so each element must itself be serializable or
     * writeObject fails with NotSerializableException.
     */
    private ArrayList<Orderlogs> orderlogs;

    public ArrayList<OrderDetails> getOrder_details() {
        return order_details;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes to that list
     * show through getOrder_details. Passing null clears the items.
     */
    public void setOrder_details(ArrayList<OrderDetails> order_details) {
        this.order_details = order_details;
    }

    public String getAgent_id() {
        return agent_id;
    }

    public String getBranch_stage_type() {
        return branch_stage_type;
    }

    public String getDelivery_charges() {
        return delivery_charges;
    }

    public String getDelivery_eta() {
        return delivery_eta;
    }

    public String getDelivery_type() {
        return delivery_type;
    }

    public String getDispute_datetime() {
        return dispute_datetime;
    }

    public String getDispute_status() {
        return dispute_status;
    }

    public String getDispute_text() {
        return dispute_text;
    }

    public String getFbr_pos_charge() {
        return fbr_pos_charge;
    }

    /**
     * Returns this object's id, which is separate from the id in RestaurantBranch and in each
     * OrderDetails; the same name in three classes refers to three unrelated fields.
     */
    public String getId() {
        return id;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getIsActionByUser() {
        return isActionByUser;
    }

    public String getIs_return_initiated() {
        return is_return_initiated;
    }

    public String getLoyalty_amount() {
        return loyalty_amount;
    }


    public String getOrder_type() {
        return order_type;
    }

    public ArrayList<Orderlogs> getOrderlogs() {
        return orderlogs;
    }

    /**
     * Reads ordertime, which is declared further down the class. Java lets a method use a field
     * declared later, so its position has no effect here.
     */
    public String getOrdertime() {
        return ordertime;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public String getPayment_verified_status() {
        return payment_verified_status;
    }

    public String getPreorder_deliveryTime() {
        return preorder_deliveryTime;
    }

    public String getPromo_code() {
        return promo_code;
    }

    public String getPromo_discount() {
        return promo_discount;
    }

    public String getReason() {
        return reason;
    }

    public RestaurantBranch getRestaurant_branch() {
        return restaurant_branch;
    }

    public String getReview_status() {
        return review_status;
    }

    public String getRider_id() {
        return rider_id;
    }

    public String getRider_name() {
        return rider_name;
    }

    public String getRider_no() {
        return rider_no;
    }

    /**
     * Returns status as raw text. Compare it with equals, not ==, because the string comes from a
     * setter or from deserialization and need not be the same instance as a constant.
     */
    public String getStatus() {
        return status;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public String getTax() {
        return tax;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    /**
     * Returns the text as it was set, so a caller doing arithmetic must parse it. For example,
     * Double.parseDouble("1150.0") gives 1150.0, but null or "" throws, so readers must check for
     * both first.
     */
    public String getTotalprice() {
        return totalprice;
    }

    public String getUnique_code() {
        return unique_code;
    }

    public String getUser_address() {
        return user_address;
    }

    public String getUser_wallet_credit() {
        return user_wallet_credit;
    }

    public String getUser_wallet_to_add() {
        return user_wallet_to_add;
    }

    /**
     * Declared among the methods rather than with the other fields. Its place in the source does
     * not matter to the accessors, but Java serialization matches fields by name, so renaming it
     * breaks reading data written earlier.
     */
    private String ordertime;


    /**
     * Setters here do no validation or trimming: null, an empty string or text such as " 12 " is
     * stored as is and returned unchanged by the matching getter.
     */
    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public void setBranch_stage_type(String branch_stage_type) {
        this.branch_stage_type = branch_stage_type;
    }

    public void setDelivery_charges(String delivery_charges) {
        this.delivery_charges = delivery_charges;
    }

    public void setDelivery_eta(String delivery_eta) {
        this.delivery_eta = delivery_eta;
    }

    public void setDelivery_type(String delivery_type) {
        this.delivery_type = delivery_type;
    }

    public void setDispute_datetime(String dispute_datetime) {
        this.dispute_datetime = dispute_datetime;
    }

    public void setDispute_status(String dispute_status) {
        this.dispute_status = dispute_status;
    }

    public void setDispute_text(String dispute_text) {
        this.dispute_text = dispute_text;
    }

    public void setFbr_pos_charge(String fbr_pos_charge) {
        this.fbr_pos_charge = fbr_pos_charge;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public void setIsActionByUser(String isActionByUser) {
        this.isActionByUser = isActionByUser;
    }

    public void setIs_return_initiated(String is_return_initiated) {
        this.is_return_initiated = is_return_initiated;
    }


    /**
     * Overwrites the previous value without reading it, so calling it twice keeps only the second
     * value; nothing accumulates.
     */
    public void setLoyalty_amount(String loyalty_amount) {
        this.loyalty_amount = loyalty_amount;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    /**
     * Stores the given list reference as is, with the same sharing rules as setOrder_details;
     * passing null leaves getOrderlogs returning null.
     */
    public void setOrderlogs(ArrayList<Orderlogs> orderlogs) {
        this.orderlogs = orderlogs;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public void setPayment_verified_status(String payment_verified_status) {
        this.payment_verified_status = payment_verified_status;
    }

    public void setPreorder_deliveryTime(String preorder_deliveryTime) {
        this.preorder_deliveryTime = preorder_deliveryTime;
    }

    public void setPromo_code(String promo_code) {
        this.promo_code = promo_code;
    }

    public void setPromo_discount(String promo_discount) {
        this.promo_discount = promo_discount;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Stores the branch object itself, so later changes made through the branch's own setters are
     * visible from this order, and two orders given the same instance share it.
     */
    public void setRestaurant_branch(RestaurantBranch restaurant_branch) {
        this.restaurant_branch = restaurant_branch;
    }

    public void setReview_status(String review_status) {
        this.review_status = review_status;
    }


    public void setRider_id(String rider_id) {
        this.rider_id = rider_id;
    }

    public void setRider_name(String rider_name) {
        this.rider_name = rider_name;
    }

    public void setRider_no(String rider_no) {
        this.rider_no = rider_no;
    }


    /**
     * Overwrites status with no check against a set of allowed values and no rule about order, so
     * it can be set to any text, including an earlier value.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setTotalprice(String totalprice) {
        this.totalprice = totalprice;
    }

    public void setUnique_code(String unique_code) {
        this.unique_code = unique_code;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
    }

    public void setUser_wallet_credit(String user_wallet_credit) {
        this.user_wallet_credit = user_wallet_credit;
    }

    /**
     * Last setter of the outer class; like the others it returns nothing, so calls cannot be
     * chained.
     */
    public void setUser_wallet_to_add(String user_wallet_to_add) {
        this.user_wallet_to_add = user_wallet_to_add;
    }

    /**
     * A static nested class, so it holds no reference to an enclosing OrderData. It can be created
     * on its own with new OrderData.RestaurantBranch() and is serialized without an outer
     * instance. It follows the same pattern: String fields, plain accessors, no constructor and no
     * serialVersionUID.
     */
    public static class RestaurantBranch implements Serializable {

        private String popularitems;
        private String total_rating;
        private String stage_type;
        private String is_dinein;
        /**
         * Contacts list, held and returned by reference; null until set, which differs from an
         * empty list.
         */
        private ArrayList<RestaurantBranchContacts> restaurant_branch_contacts;
        private String is_whatsapp;
        private String pay_type;
        private String areaId;
        private String rating_count;
        private String order_prep_time_in_min;
        private String disclaimer;
        private String isPreOrderOnly;
        private String tp_live_toggle_reason;
        /**
         * lat and lng are separate text fields. Either may be null on its own, so code that builds
         * a coordinate from them must check and parse both.
         */
        private String lat;
        private String isdelivery;
        private String createdAt;
        private String ownerId;
        private String rating;
        private String id;
        private String countryId;
        private String sameDayPreOrder;
        private String tempCloseBy;
        private String minorder;
        private String delivery_company;
        private String photos_count;
        private String rest_type;
        private String max_preorder_hrs;
        private String checkin_count;
        private String permanentCloseReason;
        private String isPermanantClosed;
        /**
         * tax_percentage and tax_percentage_online are independent strings; nothing here chooses
         * between them or applies either to an amount.
         */
        private String tax_percentage_online;
        private String vendor_ntn;
        private String tax_percentage;
        private String stateId;
        /**
         * A separate field from OrderData.delivery_type; setting one leaves the other unchanged.
         * The same holds for delivery_charges and status, which appear in both classes.
         */
        private String delivery_type;
        private String max_slot_days;
        private String street;
        private String url_key;
        private String vendor_email;
        private String tp_outlet_code;
        private String isTemporaryClosed;
        /**
         * house_num and houseNum are two distinct fields with their own accessors. A value set
         * through setHouseNum is not seen by getHouse_num, and the reverse is also true.
         */
        private String house_num;
        private String cityId;
        private String isAsapOnly;
        private String lng;
        private String status;
        private String houseNum;
        private String delivery_charges;
        private String min_preorder_hrs;
        private String tempCloseReason;
        private String restId;
        private String reviews_count;
        private String postal_code;

        public String getAreaId() {
            return areaId;
        }

        public String getCheckin_count() {
            return checkin_count;
        }

        public String getCityId() {
            return cityId;
        }

        public String getCountryId() {
            return countryId;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getDelivery_charges() {
            return delivery_charges;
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

        public String getHouseNum() {
            return houseNum;
        }

        public String getHouse_num() {
            return house_num;
        }

        public String getId() {
            return id;
        }

        public String getIsAsapOnly() {
            return isAsapOnly;
        }

        public String getIsPermanantClosed() {
            return isPermanantClosed;
        }

        public String getIsPreOrderOnly() {
            return isPreOrderOnly;
        }

        public String getIsTemporaryClosed() {
            return isTemporaryClosed;
        }

        public String getIs_dinein() {
            return is_dinein;
        }

        public String getIs_whatsapp() {
            return is_whatsapp;
        }

        public String getIsdelivery() {
            return isdelivery;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getMax_preorder_hrs() {
            return max_preorder_hrs;
        }

        public String getMax_slot_days() {
            return max_slot_days;
        }

        public String getMin_preorder_hrs() {
            return min_preorder_hrs;
        }

        public String getMinorder() {
            return minorder;
        }

        public String getOrder_prep_time_in_min() {
            return order_prep_time_in_min;
        }

        public String getOwnerId() {
            return ownerId;
        }

        public String getPay_type() {
            return pay_type;
        }

        public String getPermanentCloseReason() {
            return permanentCloseReason;
        }

        public String getPhotos_count() {
            return photos_count;
        }

        public String getPopularitems() {
            return popularitems;
        }

        public String getPostal_code() {
            return postal_code;
        }

        public String getRating() {
            return rating;
        }

        public String getRating_count() {
            return rating_count;
        }

        public String getRestId() {
            return restId;
        }

        public String getRest_type() {
            return rest_type;
        }

        /**
         * Returns the live contacts list, so removing an entry from the returned list removes it
         * from this branch.
         */
        public ArrayList<RestaurantBranchContacts> getRestaurant_branch_contacts() {
            return restaurant_branch_contacts;
        }

        public String getReviews_count() {
            return reviews_count;
        }

        public String getSameDayPreOrder() {
            return sameDayPreOrder;
        }

        public String getStage_type() {
            return stage_type;
        }

        public String getStateId() {
            return stateId;
        }

        public String getStatus() {
            return status;
        }

        public String getStreet() {
            return street;
        }

        public String getTax_percentage() {
            return tax_percentage;
        }

        public String getTax_percentage_online() {
            return tax_percentage_online;
        }

        public String getTempCloseBy() {
            return tempCloseBy;
        }

        public String getTempCloseReason() {
            return tempCloseReason;
        }

        public String getTotal_rating() {
            return total_rating;
        }

        public String getTp_live_toggle_reason() {
            return tp_live_toggle_reason;
        }

        public String getTp_outlet_code() {
            return tp_outlet_code;
        }

        public String getUrl_key() {
            return url_key;
        }

        public String getVendor_email() {
            return vendor_email;
        }

        public String getVendor_ntn() {
            return vendor_ntn;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public void setCheckin_count(String checkin_count) {
            this.checkin_count = checkin_count;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setCountryId(String countryId) {
            this.countryId = countryId;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setDelivery_charges(String delivery_charges) {
            this.delivery_charges = delivery_charges;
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

        /**
         * Writes only houseNum; house_num keeps its own value.
         */
        public void setHouseNum(String houseNum) {
            this.houseNum = houseNum;
        }

        public void setHouse_num(String house_num) {
            this.house_num = house_num;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsAsapOnly(String isAsapOnly) {
            this.isAsapOnly = isAsapOnly;
        }

        public void setIsPermanantClosed(String isPermanantClosed) {
            this.isPermanantClosed = isPermanantClosed;
        }

        public void setIsPreOrderOnly(String isPreOrderOnly) {
            this.isPreOrderOnly = isPreOrderOnly;
        }

        public void setIsTemporaryClosed(String isTemporaryClosed) {
            this.isTemporaryClosed = isTemporaryClosed;
        }

        public void setIs_dinein(String is_dinein) {
            this.is_dinein = is_dinein;
        }

        public void setIs_whatsapp(String is_whatsapp) {
            this.is_whatsapp = is_whatsapp;
        }

        public void setIsdelivery(String isdelivery) {
            this.isdelivery = isdelivery;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setMax_preorder_hrs(String max_preorder_hrs) {
            this.max_preorder_hrs = max_preorder_hrs;
        }

        public void setMax_slot_days(String max_slot_days) {
            this.max_slot_days = max_slot_days;
        }

        public void setMin_preorder_hrs(String min_preorder_hrs) {
            this.min_preorder_hrs = min_preorder_hrs;
        }

        public void setMinorder(String minorder) {
            this.minorder = minorder;
        }

        public void setOrder_prep_time_in_min(String order_prep_time_in_min) {
            this.order_prep_time_in_min = order_prep_time_in_min;
        }

        public void setOwnerId(String ownerId) {
            this.ownerId = ownerId;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public void setPermanentCloseReason(String permanentCloseReason) {
            this.permanentCloseReason = permanentCloseReason;
        }

        public void setPhotos_count(String photos_count) {
            this.photos_count = photos_count;
        }

        public void setPopularitems(String popularitems) {
            this.popularitems = popularitems;
        }

        public void setPostal_code(String postal_code) {
            this.postal_code = postal_code;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }

        public void setRating_count(String rating_count) {
            this.rating_count = rating_count;
        }

        public void setRestId(String restId) {
            this.restId = restId;
        }

        public void setRest_type(String rest_type) {
            this.rest_type = rest_type;
        }

        /**
         * Stores the caller's list itself, so the caller and this branch share it after the call.
         */
        public void setRestaurant_branch_contacts(ArrayList<RestaurantBranchContacts> restaurant_branch_contacts) {
            this.restaurant_branch_contacts = restaurant_branch_contacts;
        }

        public void setReviews_count(String reviews_count) {
            this.reviews_count = reviews_count;
        }

        public void setSameDayPreOrder(String sameDayPreOrder) {
            this.sameDayPreOrder = sameDayPreOrder;
        }

        public void setStage_type(String stage_type) {
            this.stage_type = stage_type;
        }

        public void setStateId(String stateId) {
            this.stateId = stateId;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public void setTax_percentage(String tax_percentage) {
            this.tax_percentage = tax_percentage;
        }

        public void setTax_percentage_online(String tax_percentage_online) {
            this.tax_percentage_online = tax_percentage_online;
        }

        public void setTempCloseBy(String tempCloseBy) {
            this.tempCloseBy = tempCloseBy;
        }

        public void setTempCloseReason(String tempCloseReason) {
            this.tempCloseReason = tempCloseReason;
        }

        public void setTotal_rating(String total_rating) {
            this.total_rating = total_rating;
        }

        public void setTp_live_toggle_reason(String tp_live_toggle_reason) {
            this.tp_live_toggle_reason = tp_live_toggle_reason;
        }

        public void setTp_outlet_code(String tp_outlet_code) {
            this.tp_outlet_code = tp_outlet_code;
        }

        public void setUrl_key(String url_key) {
            this.url_key = url_key;
        }

        public void setVendor_email(String vendor_email) {
            this.vendor_email = vendor_email;
        }

        /**
         * Last setter of the branch; as with the others, nothing ties this value to any other
         * field.
         */
        public void setVendor_ntn(String vendor_ntn) {
            this.vendor_ntn = vendor_ntn;
        }

        /**
         * A static nested class inside a static nested class, created with new
         * OrderData.RestaurantBranch.RestaurantBranchContacts(). It is Serializable, which lets a
         * branch's contact list be written along with the branch.
         */
        public static class RestaurantBranchContacts implements Serializable {
            /**
             * Its own field, not linked to RestaurantBranch.id or to OrderData.rest_brId; nothing
             * here keeps them equal.
             */
            private String rest_brId;
            private String contact;
            private String contact_person;
            private String id;
            private String type;

            public String getContact() {
                return contact;
            }

            public String getContact_person() {
                return contact_person;
            }

            public String getId() {
                return id;
            }

            public String getRest_brId() {
                return rest_brId;
            }

            public String getType() {
                return type;
            }

            public void setContact(String contact) {
                this.contact = contact;
            }

            public void setContact_person(String contact_person) {
                this.contact_person = contact_person;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setRest_brId(String rest_brId) {
                this.rest_brId = rest_brId;
            }

            /**
             * Stores type as given; no set of allowed values is enforced.
             */
            public void setType(String type) {
                this.type = type;
            }
        }

    }
}
