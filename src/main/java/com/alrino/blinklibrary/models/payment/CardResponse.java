/*
 * Holds a status and a list of saved card entries, each with an id, a type, a card number, a
 * token, an expiry and a payment gateway, all as strings.
 */
package com.alrino.blinklibrary.models.payment;

import java.io.Serializable;
import java.util.ArrayList;

public class CardResponse implements Serializable {
    private String status;

    private ArrayList<Data> data;

    public String getStatus() {
        return status;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    /**
     * Entries are read-only here because Data exposes getters only, and getData() returns the
     * stored list itself rather than a copy.
     */
    public static class Data implements Serializable {
        private String id;

        private String type;

        private String card_num;

        private String token;

        private String expiry;

        private String payment_gateway;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getCard_num() {
            return card_num;
        }

        public String getToken() {
            return token;
        }

        public String getExpiry() {
            return expiry;
        }

        public String getPayment_gateway() {
            return payment_gateway;
        }
    }
}
