/*
 * Builds one order request: restaurant and branch ids, customer and address data, delivery and
 * payment settings, price figures, and a list of ordered dishes with their sub-options. Fields are
 * filled one setter at a time; only some, such as token, the price figures and orderDetails, can
 * be read back. Nested OrderDetailsUpload and SubOption objects describe each dish line. This
 * class checks, converts and requires no field.
 */
package com.alrino.blinklibrary.models.order;

import com.alrino.blinklibrary.models.RestaurantGeofenceResponse;
import com.alrino.blinklibrary.models.address.AddressData;

import java.util.ArrayList;

public class OrderRequest {
    /**
     * The restaurant and branch ids are separate strings; nothing links or checks them against
     * each other.
     */
    private String restId;

    private String rest_brId;

    private String orderId;

    private String token;

    private String customer_name;

    private String customer_phone;

    /**
     * user_address, useraddressId and the address object are set independently, so the text, id
     * and AddressData are not kept in step here.
     */
    private String user_address;

    private String useraddressId;

    /**
     * setAddress stores the given AddressData itself, so later changes to that object show in this
     * request.
     */
    private AddressData address;

    /**
     * Coordinates are strings; no number format or range is checked.
     */
    private String latitude;

    private String longitude;

    private RestaurantGeofenceResponse.Geofence geofence;

    private String delivery_type;

    private String delivery_eta;

    /**
     * delivery_charges can be read back, unlike delivery_charges_slabs, which is set-only.
     */
    private String delivery_charges;

    private String delivery_charges_slabs;

    private String preorder_deliveryTime;

    private String order_type;

    /**
     * payment_type is readable after it is set, while payment_ref_id, payment_response and
     * callback_url are set-only.
     */
    private String payment_type;

    private String payment_ref_id;

    private String payment_response;

    private String callback_url;

    private String status;

    private String instruction;

    /**
     * All money values are strings and independent: setting subtotal to 500 and tax to 80 leaves
     * totalprice unchanged until it is set on its own.
     */
    private String subtotal;

    /**
     * subtotal and actual_subtotal have separate setters; neither is derived from the other or
     * from orderDetails.
     */
    private String actual_subtotal;

    private String totalprice;

    private String tax;

    /**
     * tax and taxAmount are distinct fields; setting one leaves the other unchanged.
     */
    private String taxAmount;

    /**
     * promo_code and promo_discount are stored independently; setting a code computes no discount.
     */
    private String promo_code;

    private String promo_discount;

    /**
     * card_discount, the wallet fields and loyalty_amount are set-only strings and do not change
     * totalprice.
     */
    private String card_discount;

    private String user_wallet_credit;

    private String user_wallet_to_add;

    private String loyalty_amount;

    /**
     * fbr_pos_charge_enabled is a string, not a boolean, and fbr_pos_charge_value is stored
     * whatever the enabled value holds.
     */
    private String fbr_pos_charge_enabled;

    private String fbr_pos_charge_value;

    private String uniqueCode;

    private String timestamp;

    private String appVersion;

    private String send_dish_obj;

    private String save_card;

    /**
     * setOrderDetails keeps the list passed in, and getOrderDetails returns that same list, so
     * adding to it after setting changes the request.
     */
    private ArrayList<OrderDetailsUpload> orderDetails;

    public void setRestId(String restId) {
        this.restId = restId;
    }

    public void setRest_brId(String rest_brId) {
        this.rest_brId = rest_brId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public void setCustomer_phone(String customer_phone) {
        this.customer_phone = customer_phone;
    }

    public String getUser_address() {
        return user_address;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
    }

    public void setUseraddressId(String useraddressId) {
        this.useraddressId = useraddressId;
    }

    public void setAddress(AddressData address) {
        this.address = address;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setGeofence(RestaurantGeofenceResponse.Geofence geofence) {
        this.geofence = geofence;
    }

    public void setDelivery_type(String delivery_type) {
        this.delivery_type = delivery_type;
    }

    public void setDelivery_eta(String delivery_eta) {
        this.delivery_eta = delivery_eta;
    }

    public String getDelivery_charges() {
        return delivery_charges;
    }

    public void setDelivery_charges(String delivery_charges) {
        this.delivery_charges = delivery_charges;
    }

    public void setDelivery_charges_slabs(String delivery_charges_slabs) {
        this.delivery_charges_slabs = delivery_charges_slabs;
    }

    public void setPreorder_deliveryTime(String preorder_deliveryTime) {
        this.preorder_deliveryTime = preorder_deliveryTime;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public void setPayment_ref_id(String payment_ref_id) {
        this.payment_ref_id = payment_ref_id;
    }

    public void setPayment_response(String payment_response) {
        this.payment_response = payment_response;
    }

    public void setCallback_url(String callback_url) {
        this.callback_url = callback_url;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public String getActual_subtotal() {
        return actual_subtotal;
    }

    public void setActual_subtotal(String actual_subtotal) {
        this.actual_subtotal = actual_subtotal;
    }

    public String getTotalprice() {
        return totalprice;
    }

    public void setTotalprice(String totalprice) {
        this.totalprice = totalprice;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getPromo_code() {
        return promo_code;
    }

    public void setPromo_code(String promo_code) {
        this.promo_code = promo_code;
    }

    public String getPromo_discount() {
        return promo_discount;
    }

    public void setPromo_discount(String promo_discount) {
        this.promo_discount = promo_discount;
    }

    public void setCard_discount(String card_discount) {
        this.card_discount = card_discount;
    }

    public void setUser_wallet_credit(String user_wallet_credit) {
        this.user_wallet_credit = user_wallet_credit;
    }

    public void setUser_wallet_to_add(String user_wallet_to_add) {
        this.user_wallet_to_add = user_wallet_to_add;
    }

    public void setLoyalty_amount(String loyalty_amount) {
        this.loyalty_amount = loyalty_amount;
    }

    public void setFbr_pos_charge_enabled(String fbr_pos_charge_enabled) {
        this.fbr_pos_charge_enabled = fbr_pos_charge_enabled;
    }

    public void setFbr_pos_charge_value(String fbr_pos_charge_value) {
        this.fbr_pos_charge_value = fbr_pos_charge_value;
    }

    public void setUniqueCode(String uniqueCode) {
        this.uniqueCode = uniqueCode;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setSend_dish_obj(String send_dish_obj) {
        this.send_dish_obj = send_dish_obj;
    }

    public void setSave_card(String save_card) {
        this.save_card = save_card;
    }

    public ArrayList<OrderDetailsUpload> getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(ArrayList<OrderDetailsUpload> orderDetails) {
        this.orderDetails = orderDetails;
    }

    /**
     * One ordered dish: ids, name, quantity, prices, text, selected sub-option ids and the
     * sub-option list, all strings except the list.
     */
    public static class OrderDetailsUpload {
        private String dishId;

        /**
         * dishName has a getter but no setter, so it stays null unless the private field is
         * written directly.
         */
        private String dishName;

        /**
         * quantity is a string, unlike SubOption.qty: a quantity of 2 and a price of 300 yield no
         * 600 anywhere in this class.
         */
        private String quantity;

        private String price;

        /**
         * price and actual_price are set separately; actual_price has no getter.
         */
        private String actual_price;

        private String apply_commission;

        private String descr;

        private String details;

        /**
         * selectedSubOptionsIds holds the ids in one string while sub_options holds SubOption
         * objects; nothing keeps the two in step.
         */
        private String selectedSubOptionsIds;

        private ArrayList<SubOption> sub_options;

        private String is_promo_dish;

        public String getDishId() {
            return dishId;
        }

        public void setDishId(String dishId) {
            this.dishId = dishId;
        }

        public String getDishName() {
            return dishName;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setActual_price(String actual_price) {
            this.actual_price = actual_price;
        }

        public void setApply_commission(String apply_commission) {
            this.apply_commission = apply_commission;
        }

        public void setDescr(String descr) {
            this.descr = descr;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public void setSelectedSubOptionsIds(String selectedSubOptionsIds) {
            this.selectedSubOptionsIds = selectedSubOptionsIds;
        }

        /**
         * Stores the list passed in, not a copy.
         */
        public void setSub_options(ArrayList<SubOption> sub_options) {
            this.sub_options = sub_options;
        }

        public void setIs_promo_dish(String is_promo_dish) {
            this.is_promo_dish = is_promo_dish;
        }
    }

    /**
     * One chosen sub-option: an id string and an int quantity.
     */
    public static class SubOption {
        private String id;

        /**
         * An int, so a SubOption whose quantity is never set reports 0.
         */
        private int qty;

        public void setId(String id) {
            this.id = id;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }
    }
}
