/*
 * Holds a response's status string and its list of OrderData entries, read through two getters
 * with no setters.
 */
package com.alrino.blinklibrary.models.order;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderResponse implements Serializable {
    private String status;

    private ArrayList<OrderData> data;

    public String getStatus() {
        return status;
    }

    public ArrayList<OrderData> getData() {
        return data;
    }
}
