/*
 * Builds a request to store a card from eight strings: a token, a brand, a card number, a funding
 * method, an issuer, a type, an expiry and a payment gateway. It has setters only, so any field
 * left unset stays null.
 */
package com.alrino.blinklibrary.models.payment;

public class CardSaveRequest {
    private String token;

    private String brand;

    private String card_num;

    private String fundingMethod;

    private String issuer;

    private String type;

    private String expiry;

    private String payment_gateway;

    public void setToken(String token) {
        this.token = token;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCard_num(String card_num) {
        this.card_num = card_num;
    }

    public void setFundingMethod(String fundingMethod) {
        this.fundingMethod = fundingMethod;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public void setPayment_gateway(String payment_gateway) {
        this.payment_gateway = payment_gateway;
    }
}
