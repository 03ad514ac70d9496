package com.alrino.blinklibrary.models.payment;

import java.io.Serializable;

/**
 * Carries a single status string exposed through getStatus().
 */
public class DeleteCardResponse implements Serializable {
    private String status;

    public String getStatus() {
        return status;
    }
}
