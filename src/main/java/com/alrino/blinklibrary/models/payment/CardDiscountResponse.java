/*
 * Holds card discount entries one level down: getResponse() gives the status and the list, and
 * each Data entry carries bin_num, bin_type, a minimum order amount and the discount price,
 * percent and maximum. Data is declared beside Response rather than inside it, and Response is the
 * part that holds it.
 */
package com.alrino.blinklibrary.models.payment;

import java.io.Serializable;
import java.util.ArrayList;

public class CardDiscountResponse implements Serializable {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response implements Serializable {
        private String status;

        private ArrayList<Data> data;

        public String getStatus() {
            return status;
        }

        public ArrayList<Data> getData() {
            return data;
        }
    }

    public static class Data implements Serializable {
        private String bin_num;

        private String bin_type;

        /**
         * All amounts and discounts are strings and need parsing before use.
         */
        private String min_order_amount;

        private String discount_price;

        private String discount_percent;

        private String max_discount_amount;

        public String getBin_num() {
            return bin_num;
        }

        public String getBin_type() {
            return bin_type;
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
    }
}
