/*
 * Holds a list of languages, each with a name, a local name, a code and an index.
 */
package com.alrino.blinklibrary.models;

import java.io.Serializable;
import java.util.ArrayList;

public class LanguageModel implements Serializable {
    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String name;

        private String name_local;

        private String code;

        /**
         * A primitive int, so a missing index reads as 0 and cannot be told apart from a real 0.
         */
        private int index;

        public String getName() {
            return name;
        }

        public String getName_local() {
            return name_local;
        }

        public String getCode() {
            return code;
        }

        public int getIndex() {
            return index;
        }
    }
}
