/*
 * Holds one status string, exposed through a single getter.
 */
package com.alrino.blinklibrary.models.order;

import java.io.Serializable;

public class ConfirmOrderResponse implements Serializable {
    private String status;

    public String getStatus() {
        return status;
    }
}
