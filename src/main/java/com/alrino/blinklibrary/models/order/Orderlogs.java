/*
 * Carries one order log entry as four strings: an id, an order status, a status text and an action
 * time, each filled through its own setter.
 */
package com.alrino.blinklibrary.models.order;

import java.io.Serializable;

public class Orderlogs implements Serializable {
    private String id;

    private String order_status;

    private String status_text;

    /**
     * The time is kept as an unparsed string, so any date handling is left to the caller.
     */
    private String action_time;

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getAction_time() {
        return action_time;
    }

    public void setAction_time(String action_time) {
        this.action_time = action_time;
    }
}
