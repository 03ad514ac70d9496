/*
 * Builds an authorize request that names a session id and a source type instead of a card token,
 * along with the 3DSecureId, the API operation and an Order of amount and currency. Each nested
 * object is built and filled first, then handed to the matching setter.
 */
package com.alrino.blinklibrary.models.payment;

import com.google.gson.annotations.SerializedName;

public class AuthorizeWithoutTokenRequest {
    /**
     * Gson writes this field under the key 3DSecureId, which isn't a legal Java identifier.
     */
    @SerializedName("3DSecureId")
    private String dSecureId;

    private String apiOperation;

    private SourceOfFunds sourceOfFunds;

    private Session session;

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

    public void setSession(Session session) {
        this.session = session;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public static class SourceOfFunds {
        private String type;

        public void setType(String type) {
            this.type = type;
        }
    }

    public static class Session {
        private String id;

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * This Order is its own type, distinct from AuthorizeRequest.Order even though the fields are
     * the same.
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
