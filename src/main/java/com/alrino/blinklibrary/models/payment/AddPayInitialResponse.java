/*
 * Holds a status, a message and a two-level Data whose inner Links carries a single direct string,
 * reached as getData().getData().getDirect(). Any level may be null if it was never filled.
 */
package com.alrino.blinklibrary.models.payment;

import java.io.Serializable;

public class AddPayInitialResponse implements Serializable {
    private String status;

    private String msg;

    private Data data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private Links data;

        public Links getData() {
            return data;
        }
    }

    public static class Links implements Serializable {
        private String direct;

        public String getDirect() {
            return direct;
        }
    }
}
