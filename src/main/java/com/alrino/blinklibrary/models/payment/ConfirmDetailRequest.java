/*
 * Builds a request carrying an API operation, a 3DSecure block, a session id and an Order of
 * amount and currency. The 3DSecure block nests an AuthenticationRedirect holding a response URL,
 * so a caller builds the AuthenticationRedirect, wraps it in a DSecure and then passes that to
 * set3DSecure.
 */
package com.alrino.blinklibrary.models.payment;

import com.google.gson.annotations.SerializedName;

public class ConfirmDetailRequest {
    private String apiOperation;

    /**
     * Gson maps this field to the JSON key 3DSecure, a name no Java identifier can take.
     */
    @SerializedName("3DSecure")
    private DSecure dSecure;

    private Session session;

    private Order order;

    public void setApiOperation(String apiOperation) {
        this.apiOperation = apiOperation;
    }

    public void set3DSecure(DSecure dSecure) {
        this.dSecure = dSecure;
    }

    public void setSession(Session session) {
        this.session = session;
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

    public static class Session {
        private String id;

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Order, Session and the other nested types belong to this class alone and are not shared with
     * the other requests.
     */
    public static class Order {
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
