/*
 * Holds a status, a message and a nested Data with an id, a total price and a Dishes list, so
 * callers reach the dishes through getData().getDishes().
 */
package com.alrino.blinklibrary.models.order;

import java.io.Serializable;
import java.util.ArrayList;

public class PlaceOrderResponse implements Serializable {
    private String status;

    private String msg;

    private Data data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String id;

        /**
         * The total price is a string, so it must be parsed before any arithmetic.
         */
        private String totalprice;

        private ArrayList<Dishes> dishes;

        public String getId() {
            return id;
        }

        public String getTotalprice() {
            return totalprice;
        }

        public ArrayList<Dishes> getDishes() {
            return dishes;
        }
    }
}
