/*
 * Turns order JSON into OrderData objects and accepts either one order object or an array of them.
 * parse sends each order object to parseData. parseData reads the scalar fields as strings, builds
 * the branch through parseBranchDetail, and collects logs and line items through parseLog and
 * parseDetail. Every value is stored through getAsString, so numbers keep the server's text form.
 * Any key read without a has check is required: if it is missing, get returns null and the
 * following getAsString throws, which stops the whole parse.
 */
package com.alrino.blinklibrary.parsers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alrino.blinklibrary.models.order.OrderData;
import com.alrino.blinklibrary.models.order.OrderDetails;
import com.alrino.blinklibrary.models.order.Orderlogs;

import java.util.ArrayList;

/**
 * Holds no fields, so one instance can serve any number of parse calls.
 */
public class OrderParser {
    /**
     * Returns one OrderData per order, in input order, and an empty array gives an empty list. Any
     * root that is not an array is cast straight to JsonObject, so a JSON primitive or JsonNull
     * root throws ClassCastException instead of being skipped.
     */
    public ArrayList<OrderData> parse(JsonElement root){
        ArrayList<OrderData>data=new ArrayList<>();
        if (root.isJsonArray()){
            JsonArray jsonArray=(JsonArray) root;
            for (int i=0;i<jsonArray.size();i++){
                // Each element must itself be an object, because getAsJsonObject throws
                // IllegalStateException for any other element.
                data.add(parseData(jsonArray.get(i).getAsJsonObject()));
            }
        }else {
            data.add(parseData((JsonObject) root));

        }
        return data;
    }

    /**
     * Server keys and setter names do not line up one to one: "id" fills unique_code, while
     * "numericOrderId" fills id.
     */
    private OrderData parseData(JsonObject jsonObject){
        OrderData orderData=new OrderData();
        orderData.setUnique_code(jsonObject.get("id").getAsString());
        orderData.setId(jsonObject.get("numericOrderId").getAsString());
        orderData.setDelivery_charges(jsonObject.get("deliverycharges").getAsString());
        orderData.setDelivery_eta(jsonObject.get("deliveryEta").getAsString());
        orderData.setDelivery_type(jsonObject.get("deliveryType").getAsString());
        orderData.setInstruction(jsonObject.get("instruction").getAsString());
        orderData.setIsActionByUser(jsonObject.get("isActionByUser").getAsString());
        orderData.setDispute_status(jsonObject.get("dispute_status").getAsString());
        // These five optional fields are set only when the key exists and is not JSON null,
        // because getAsString on a JsonNull throws. Otherwise the setter is never called and
        // OrderData keeps whatever default it has.
        if (jsonObject.has("branch_stage_type") && !jsonObject.get("branch_stage_type").isJsonNull()) {
            orderData.setBranch_stage_type(jsonObject.get("branch_stage_type").getAsString());
        }
        if (jsonObject.has("agent_id") && !jsonObject.get("agent_id").isJsonNull()) {
            orderData.setAgent_id(jsonObject.get("agent_id").getAsString());
        }
        if (jsonObject.has("rider_id") && !jsonObject.get("rider_id").isJsonNull()) {
            orderData.setRider_id(jsonObject.get("rider_id").getAsString());
        }
        if (jsonObject.has("rider_name") && !jsonObject.get("rider_name").isJsonNull()) {
            orderData.setRider_name(jsonObject.get("rider_name").getAsString());
        }
        if (jsonObject.has("rider_no") && !jsonObject.get("rider_no").isJsonNull()) {
            orderData.setRider_no(jsonObject.get("rider_no").getAsString());
        }
        orderData.setOrdertime(jsonObject.get("ordertime").getAsString());
        orderData.setOrder_type(jsonObject.get("orderType").getAsString());
        orderData.setStatus(jsonObject.get("status").getAsString());
        orderData.setSubtotal(jsonObject.get("subtotal").getAsString());
        orderData.setTax(jsonObject.get("tax").getAsString());
        orderData.setReview_status(jsonObject.get("review_status").getAsString());
        orderData.setFbr_pos_charge(jsonObject.get("fbr_pos_charge").getAsString());
        orderData.setTaxAmount(jsonObject.get("taxAmount").getAsString());
        orderData.setTotalprice(jsonObject.get("totalprice").getAsString());
        orderData.setPreorder_deliveryTime(jsonObject.get("preOrderDeliveryTime").getAsString());
        orderData.setUser_address(jsonObject.get("userAddressText").getAsString());
        // restaurantBranch must be a JSON object, since getAsJsonObject throws for null or
        // primitive values.
        orderData.setRestaurant_branch(parseBranchDetail(jsonObject.get("restaurantBranch").getAsJsonObject()));
        orderData.setLoyalty_amount(jsonObject.get("loyalty_amount").getAsString());
        orderData.setUser_wallet_credit(jsonObject.get("user_wallet_credit").getAsString());
        orderData.setUser_wallet_to_add(jsonObject.get("user_wallet_to_add").getAsString());

        // dispute_datetime is read only when the order also carries a userAddress key. Without
        // that key the dispute time stays unset even if the server sent it.
        if (jsonObject.has("userAddress") &&  jsonObject.get("userAddress")!=null) {
            if (jsonObject.has("dispute_datetime")) {
                orderData.setDispute_datetime(jsonObject.get("dispute_datetime").getAsString());
            }

        }
        // From here on the keys are checked only for presence, so an explicit JSON null value
        // still reaches getAsString and throws.
        if (jsonObject.has("dispute_text")) {
            orderData.setDispute_text(jsonObject.get("dispute_text").getAsString());
        }
        if(jsonObject.has("promoCode")){
            orderData.setPromo_code(jsonObject.get("promoCode").getAsString());
        }
        if(jsonObject.has("promoDiscount")){
            orderData.setPromo_discount(jsonObject.get("promoDiscount").getAsString());
        }
        if (jsonObject.has("paymentType")){
            orderData.setPayment_type(jsonObject.get("paymentType").getAsString());
        }

        if (jsonObject.has("paymentVerificationStatus")){
            orderData.setPayment_verified_status(jsonObject.get("paymentVerificationStatus").getAsString());
        }

        // logs and details may come either as an array or as a single object
        ArrayList<Orderlogs> orderlogses=new ArrayList<>();
        // A single object is wrapped as a one-element list, so "orderlogs": {...} gives a list of
        // size 1. A missing key leaves the list empty, and a list is set on the order in every
        // case.
        if (jsonObject.has("orderlogs")){
            if (jsonObject.get("orderlogs").isJsonArray()){
                JsonArray jsonArray=jsonObject.getAsJsonArray("orderlogs");
                for (int i=0;i<jsonArray.size();i++){
                    orderlogses.add(parseLog(jsonArray.get(i).getAsJsonObject()));
                }
            }else{
                orderlogses.add(parseLog(jsonObject.getAsJsonObject("orderlogs")));
            }
        }
        orderData.setOrderlogs(orderlogses);
        ArrayList<OrderDetails> orderDetails1=new ArrayList<>();
        // Same array-or-object handling as the logs, and the details list is always set, possibly
        // empty.
        if (jsonObject.has("orderDetails")){
            if (jsonObject.get("orderDetails").isJsonArray()){
                JsonArray jsonArray=jsonObject.getAsJsonArray("orderDetails");
                for (int i=0;i<jsonArray.size();i++){
                    orderDetails1.add(parseDetail(jsonArray.get(i).getAsJsonObject()));
                }
            }else{
                orderDetails1.add(parseDetail(jsonObject.getAsJsonObject("orderDetails")));
            }
        }
        orderData.setOrder_details(orderDetails1);
        return orderData;
    }

    /**
     * All four log keys are required and read as strings.
     */
    private Orderlogs parseLog(JsonObject jsonObject){
        Orderlogs orderlogs=new Orderlogs();
        orderlogs.setAction_time(jsonObject.get("action_time").getAsString());
        orderlogs.setId(jsonObject.get("id").getAsString());
        orderlogs.setOrder_status(jsonObject.get("order_status").getAsString());
        orderlogs.setStatus_text(jsonObject.get("status_text").getAsString());
        return orderlogs;
    }

    /**
     * Price and quantity stay strings, and no arithmetic is done on them here.
     */
    private OrderDetails parseDetail(JsonObject jsonObject){
        OrderDetails orderDetails=new OrderDetails();
        orderDetails.setDetails(jsonObject.get("details").getAsString());
        orderDetails.setId(jsonObject.get("id").getAsString());
        orderDetails.setPrice(jsonObject.get("price").getAsString());
        orderDetails.setQuantity(jsonObject.get("quantity").getAsString());
        return orderDetails;
    }

    /**
     * Coordinates are kept as strings like every other branch field, and each listed key must be
     * present.
     */
    private OrderData.RestaurantBranch parseBranchDetail(JsonObject jsonObject){
        OrderData.RestaurantBranch restaurantBranch=new OrderData.RestaurantBranch();

        restaurantBranch.setHouseNum(jsonObject.get("house_num").getAsString());
        restaurantBranch.setId(jsonObject.get("id").getAsString());
        restaurantBranch.setStage_type(jsonObject.get("stage_type").getAsString());
        restaurantBranch.setStreet(jsonObject.get("street").getAsString());
        restaurantBranch.setLat(jsonObject.get("lat").getAsString());
        restaurantBranch.setLng(jsonObject.get("lng").getAsString());
        return restaurantBranch;

    }
}
