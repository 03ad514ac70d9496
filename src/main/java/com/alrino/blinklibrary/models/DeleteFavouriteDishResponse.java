/*
 * Status and message of a response, readable through getters; no setters exist.
 */
package com.alrino.blinklibrary.models;

import java.io.Serializable;

public class DeleteFavouriteDishResponse implements Serializable {
    private String status;

    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
