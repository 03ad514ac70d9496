/*
 * Wraps one status string inside a nested Response, read as getResponse().getStatus(), and
 * getResponse() stays null if it was never filled.
 */
package com.alrino.blinklibrary.models.order;

import java.io.Serializable;

public class PromoUseResponse implements Serializable {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response implements Serializable {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
