/*
 * Collects card number, expiry month and year, cvv, type and an order id through setters; with no
 * getters, values leave only through code that reads private fields.
 */
package com.alrino.blinklibrary.models;

public class CheckoutRequest {
    private String number;

    /**
     * Month and year are separate strings; no format or range is checked here.
     */
    private String expiry_month;

    private String expiry_year;

    private String cvv;

    private String type;

    private String orderId;

    public void setNumber(String number) {
        this.number = number;
    }

    public void setExpiry_month(String expiry_month) {
        this.expiry_month = expiry_month;
    }

    public void setExpiry_year(String expiry_year) {
        this.expiry_year = expiry_year;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
