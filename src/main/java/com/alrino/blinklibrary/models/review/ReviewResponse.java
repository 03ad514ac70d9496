/*
 * Holds a status string and a message string, each read through its own getter.
 */
package com.alrino.blinklibrary.models.review;

import java.io.Serializable;

public class ReviewResponse implements Serializable {
    private String status;

    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
