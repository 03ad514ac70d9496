/*
 * Holds a status, a message and an id nested in data, all with getters only, so they stay null
 * unless filled reflectively.
 */
package com.alrino.blinklibrary.models;

import java.io.Serializable;

public class AddFavouriteDishResponse implements Serializable {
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

    /**
     * Nested types must be Serializable too, or serializing the outer object fails.
     */
    public static class Data implements Serializable {
        private String id;

        public String getId() {
            return id;
        }
    }
}
