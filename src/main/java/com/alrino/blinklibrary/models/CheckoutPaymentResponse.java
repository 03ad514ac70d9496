/*
 * Holds one status string, readable but not settable from Java.
 */
package com.alrino.blinklibrary.models;

import java.io.Serializable;

public class CheckoutPaymentResponse implements Serializable {
    private String status;

    public String getStatus() {
        return status;
    }
}
