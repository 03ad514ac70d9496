/*
 * Holds one order line as text fields with plain getters and setters, plus a toString for logging.
 * price, org_price and actual_price are independent fields, as are quantity and org_quantity, and
 * nothing here multiplies a price by a quantity.
 */
package com.alrino.blinklibrary.models.order;

import java.io.Serializable;

/**
 * No constructor or serialVersionUID is declared, so every field starts as null, and changing the
 * field set breaks deserialization of instances written earlier.
 */
public class OrderDetails implements Serializable {
    private String actual_price;
    private String id;
    private String descr;
    private String dishId;
    private String org_quantity;
    private String orderId;
    private String price;
    private String update_reason;
    private String details;
    private String quantity;
    private String org_price;
    private String selected_suboption_ids;


    public String getActual_price() {
        return actual_price;
    }

    public String getDescr() {
        return descr;
    }

    public String getDetails() {
        return details;
    }

    public String getDishId() {
        return dishId;
    }

    public String getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrg_price() {
        return org_price;
    }

    public String getOrg_quantity() {
        return org_quantity;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getSelected_suboption_ids() {
        return selected_suboption_ids;
    }

    public String getUpdate_reason() {
        return update_reason;
    }

    public void setActual_price(String actual_price) {
        this.actual_price = actual_price;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrg_price(String org_price) {
        this.org_price = org_price;
    }

    public void setOrg_quantity(String org_quantity) {
        this.org_quantity = org_quantity;
    }

    /**
     * Stores the text only; org_price and actual_price are not touched.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setSelected_suboption_ids(String selected_suboption_ids) {
        this.selected_suboption_ids = selected_suboption_ids;
    }

    public void setUpdate_reason(String update_reason) {
        this.update_reason = update_reason;
    }

    @Override
    public String toString() {
        // Prints only four fields, and a null field appears as the text "null". With id "7", price
        // "120", details unset and quantity "2", the result is "ClassPojo [id = 7, price = 120,
        // details = null, quantity = 2]".
        return "ClassPojo [id = " + id + ", price = " + price + ", details = " + details + ", quantity = " + quantity + "]";
    }

}
