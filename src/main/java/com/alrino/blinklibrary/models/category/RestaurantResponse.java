/*
 * Holds a status and one Restaurant object as data, both exposed by getters.
 */
package com.alrino.blinklibrary.models.category;

import java.io.Serializable;

public class RestaurantResponse implements Serializable {
    private String status;

    private Restaurant data;

    public String getStatus() {
        return status;
    }

    public Restaurant getData() {
        return data;
    }
}
