/*
 * Holds a single status string, exposed through one getter.
 */
package com.alrino.blinklibrary.models;

import java.io.Serializable;

public class HblPaymentResponse implements Serializable {
    private String status;

    public String getStatus() {
        return status;
    }
}
