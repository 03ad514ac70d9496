/*
 * Holds a list of cities, each with a name and a numeric state_id.
 */
package com.alrino.blinklibrary.models;

import java.io.Serializable;
import java.util.ArrayList;

public class CityModel implements Serializable {
    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String name;

        /**
         * An int, so an absent value reads as 0.
         */
        private int state_id;

        public String getName() {
            return name;
        }

        public int getState_id() {
            return state_id;
        }
    }
}
