/*
 * Holds one status string readable through a getter.
 */
package com.alrino.blinklibrary.models.address;

import java.io.Serializable;

public class DeleteAddressResponse implements Serializable {
    private String status;

    public String getStatus() {
        return status;
    }
}
