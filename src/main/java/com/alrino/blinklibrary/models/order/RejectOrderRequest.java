/*
 * Builds a request body from four strings: an order id, a status, a comment and a payment
 * response, each set through its own setter, with no getters to read them back.
 */
package com.alrino.blinklibrary.models.order;

public class RejectOrderRequest {
    private String orderId;

    private String status;

    private String comment;

    private String payment_response;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setPayment_response(String payment_response) {
        this.payment_response = payment_response;
    }
}
