/*
 * Holds a status string and a message string, with no accessors.
 */
package com.alrino.blinklibrary.models.order;

import java.io.Serializable;

public class RejectOrderResponse implements Serializable {
    private String status;

    private String msg;
}
