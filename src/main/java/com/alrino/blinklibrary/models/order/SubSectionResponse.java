/*
 * Holds a status string and a Dishes list, and getData() returns the stored list itself, not a
 * copy.
 */
package com.alrino.blinklibrary.models.order;

import java.io.Serializable;
import java.util.ArrayList;

public class SubSectionResponse implements Serializable {
    private String status;

    private ArrayList<Dishes> data;

    public String getStatus() {
        return status;
    }

    public ArrayList<Dishes> getData() {
        return data;
    }
}
