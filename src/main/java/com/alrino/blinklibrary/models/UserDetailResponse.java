/*
 * Holds a status and data with a wallet balance string and a list of LoyalityPoints.
 */
package com.alrino.blinklibrary.models;

import java.io.Serializable;
import java.util.ArrayList;

public class UserDetailResponse implements Serializable {
    private String status;

    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        /**
         * The balance is a string, so any arithmetic on it needs parsing first.
         */
        private String wallet_balance;

        private ArrayList<LoyalityPoints> loyalty_points;

        public String getWallet_balance() {
            return wallet_balance;
        }

        public ArrayList<LoyalityPoints> getLoyalty_points() {
            return loyalty_points;
        }
    }
}
