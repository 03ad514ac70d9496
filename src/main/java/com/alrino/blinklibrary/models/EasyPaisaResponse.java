/*
 * Carries a payment result as thirteen string properties with plain getters and setters, plus a
 * toString for logging. Nothing is parsed or checked, so amounts, date-times and codes stay as the
 * text that was set, and any field never set is null.
 */
package com.alrino.blinklibrary.models;

public class EasyPaisaResponse {

    /**
     * Field names are camelCase, so a name-based deserializer needs keys spelled the same way.
     */
    private String accountNum;

    private String msisdn;

    private String orderId;

    private String paymentMode;

    private String paymentResponse;

    /**
     * responseCode and responseDesc are set independently, and nothing here keeps them consistent.
     */
    private String responseCode;

    private String responseDesc;

    private String storeId;

    private String storeName;

    /**
     * The amount stays a string; parse it before arithmetic, allowing for null.
     */
    private String transactionAmount;

    /**
     * The date-time is unparsed text in whatever format it was set with.
     */
    private String transactionDateTime;

    private String transactionId;

    private String transactionStatus;

    public String getAccountNum() {
        return accountNum;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getPaymentResponse() {
        return paymentResponse;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseDesc() {
        return responseDesc;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public String getTransactionDateTime() {
        return transactionDateTime;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setPaymentResponse(String paymentResponse) {
        this.paymentResponse = paymentResponse;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseDesc(String responseDesc) {
        this.responseDesc = responseDesc;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public void setTransactionDateTime(String transactionDateTime) {
        this.transactionDateTime = transactionDateTime;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    /**
     * Prints eleven of the thirteen fields, leaving out paymentResponse and transactionId. Unset
     * fields print as null. Example: with only orderId = "A1" set, the result contains "orderId =
     * A1" and "null" for every other listed field.
     */
    @Override
    public String toString() {
        return "[responseDesc = " + responseDesc + ", accountNum = " + accountNum + ", orderId = " + orderId + ", transactionStatus = " + transactionStatus + ", transactionDateTime = " + transactionDateTime + ", paymentMode = " + paymentMode + ", transactionAmount = " + transactionAmount + ", storeName = " + storeName + ", storeId = " + storeId + ", msisdn = " + msisdn + ", responseCode = " + responseCode + "]";
    }

}
