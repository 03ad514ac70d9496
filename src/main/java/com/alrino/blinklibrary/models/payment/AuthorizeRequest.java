/*
 * Builds an authorize request from a 3DSecureId, an API operation name, a SourceOfFunds holding a
 * token and an Order with amount and currency. Callers fill the nested objects first and then pass
 * them to the outer setters.
 */
package com.alrino.blinklibrary.models.payment;

import com.google.gson.annotations.SerializedName;

public class AuthorizeRequest {
    /**
     * A Java name can't start with a digit, so Gson maps this field to the JSON key 3DSecureId.
     */
    @SerializedName("3DSecureId")
    private String dSecureId;

    private String apiOperation;

    private SourceOfFunds sourceOfFunds;

    private Order order;

    public void set3DSecureId(String dSecureId) {
        this.dSecureId = dSecureId;
    }

    public void setApiOperation(String apiOperation) {
        this.apiOperation = apiOperation;
    }

    public void setSourceOfFunds(SourceOfFunds sourceOfFunds) {
        this.sourceOfFunds = sourceOfFunds;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public static class SourceOfFunds {
        private String token;

        public void setToken(String token) {
            this.token = token;
        }
    }

    public static class Order {
        /**
         * The amount stays a string and is written exactly as it was set.
         */
        private String amount;

        private String currency;

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }
    }
}
