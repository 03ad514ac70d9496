package com.alrino.blinklibrary.models.payment;

import java.io.Serializable;

/**
 * Holds only a status string, read through getStatus().
 */
public class AddPayResponse implements Serializable {
    private String status;

    public String getStatus() {
        return status;
    }
}
