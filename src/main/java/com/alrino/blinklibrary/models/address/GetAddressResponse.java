/*
 * Holds a status and a list of AddressData; the list is returned as held, not copied.
 */
package com.alrino.blinklibrary.models.address;

import java.io.Serializable;
import java.util.ArrayList;

public class GetAddressResponse implements Serializable {
    private String status;

    private ArrayList<AddressData> data;

    public String getStatus() {
        return status;
    }

    public ArrayList<AddressData> getData() {
        return data;
    }
}
