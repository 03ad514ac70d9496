/*
 * Holds four strings for an order confirmation (order id, card number, payment reference id and
 * payment response), each set and read through plain accessors with no checks. Unlike the models
 * beside it, it does not implement Serializable and declares no toString.
 */
package com.alrino.blinklibrary.models.order;

public class ConfirmOrderRequest {
    private String card_num;

    private String orderId;

    private String payment_ref_id;

    private String payment_response;

    public String getCard_num ()
    {
        return card_num;
    }


    public String getOrderId ()
    {
        return orderId;
    }

    public String getPayment_ref_id ()
    {
        return payment_ref_id;
    }

    public String getPayment_response ()
    {
        return payment_response;
    }

    public void setCard_num (String card_num)
    {
        this.card_num = card_num;
    }


    public void setOrderId (String orderId)
    {
        this.orderId = orderId;
    }

    public void setPayment_ref_id (String payment_ref_id)
    {
        this.payment_ref_id = payment_ref_id;
    }

    public void setPayment_response (String payment_response)
    {
        this.payment_response = payment_response;
    }
}
