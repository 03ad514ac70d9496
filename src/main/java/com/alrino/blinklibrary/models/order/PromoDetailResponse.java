/*
 * Holds a status plus one Data record for a promo: its code and details, its promo type, order and
 * discount amounts, a rest id, excluded rest ids and a Dishes list. Callers read it through
 * getData() and its getters, and nothing here computes a discount.
 */
package com.alrino.blinklibrary.models.order;

import java.io.Serializable;
import java.util.ArrayList;

public class PromoDetailResponse implements Serializable {
    private String status;

    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String code;

        private String details;

        private String promo_type;

        /**
         * min_order_amount, discount_price, discount_percent and max_discount_amount are all
         * strings, so each must be parsed before it is compared or used in arithmetic, and a null
         * one is the caller's to handle.
         */
        private String min_order_amount;

        private String discount_price;

        private String discount_percent;

        private String max_discount_amount;

        private String restId;

        /**
         * excluded_restIds is one string rather than a list, so any splitting is left to the
         * caller.
         */
        private String excluded_restIds;

        private ArrayList<Dishes> dishes;

        public String getCode() {
            return code;
        }

        public String getDetails() {
            return details;
        }

        public String getPromo_type() {
            return promo_type;
        }

        public String getMin_order_amount() {
            return min_order_amount;
        }

        public String getDiscount_price() {
            return discount_price;
        }

        public String getDiscount_percent() {
            return discount_percent;
        }

        public String getMax_discount_amount() {
            return max_discount_amount;
        }

        public String getRestId() {
            return restId;
        }

        public String getExcluded_restIds() {
            return excluded_restIds;
        }

        public ArrayList<Dishes> getDishes() {
            return dishes;
        }
    }
}
