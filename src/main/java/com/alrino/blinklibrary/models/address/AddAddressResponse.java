/*
 * Holds a status and the AddressData returned as data, both getter-only.
 */
package com.alrino.blinklibrary.models.address;

import java.io.Serializable;

public class AddAddressResponse implements Serializable {
    private String status;

    private AddressData data;

    public String getStatus() {
        return status;
    }

    public AddressData getData() {
        return data;
    }
}
