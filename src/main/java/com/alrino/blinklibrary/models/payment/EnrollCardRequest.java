/*
 * Builds a request from an API operation, a 3DSecure block with a response URL, a card token under
 * sourceOfFunds and an Order of amount and currency. Its shape matches ConfirmDetailRequest except
 * that a token takes the place of the session. Nested objects are filled first and then attached
 * through the outer setters.
 */
package com.alrino.blinklibrary.models.payment;

import com.google.gson.annotations.SerializedName;

public class EnrollCardRequest {
    private String apiOperation;

    /**
     * Gson serializes this field under the key 3DSecure.
     */
    @SerializedName("3DSecure")
    private DSecure dSecure;

    private SourceOfFunds sourceOfFunds;

    private Order order;

    public void setApiOperation(String apiOperation) {
        this.apiOperation = apiOperation;
    }

    public void set3DSecure(DSecure dSecure) {
        this.dSecure = dSecure;
    }

    public void setSourceOfFunds(SourceOfFunds sourceOfFunds) {
        this.sourceOfFunds = sourceOfFunds;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public static class DSecure {
        private AuthenticationRedirect authenticationRedirect;

        public void setAuthenticationRedirect(AuthenticationRedirect authenticationRedirect) {
            this.authenticationRedirect = authenticationRedirect;
        }
    }

    public static class AuthenticationRedirect {
        private String responseUrl;

        public void setResponseUrl(String responseUrl) {
            this.responseUrl = responseUrl;
        }
    }

    public static class SourceOfFunds {
        private String token;

        public void setToken(String token) {
            this.token = token;
        }
    }

    public static class Order {
        /**
         * Amount and currency stay strings and are written exactly as they were set.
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
