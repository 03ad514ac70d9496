/*
 * Builds a request from a session id and a source-of-funds type, each wrapped in its own nested
 * class and passed in through setters.
 */
package com.alrino.blinklibrary.models.payment;

public class CreateTokenRequest {
    private Session session;

    private SourceOfFunds sourceOfFunds;

    public void setSession(Session session) {
        this.session = session;
    }

    public void setSourceOfFunds(SourceOfFunds sourceOfFunds) {
        this.sourceOfFunds = sourceOfFunds;
    }

    /**
     * This Session is distinct from the Session types in the other request classes.
     */
    public static class Session {
        private String id;

        public void setId(String id) {
            this.id = id;
        }
    }

    public static class SourceOfFunds {
        private String type;

        public void setType(String type) {
            this.type = type;
        }
    }
}
