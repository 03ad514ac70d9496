/*
 * Holds a status, a message and data with a code and details, all strings with getters only.
 */
package com.alrino.blinklibrary.models.login;

import java.io.Serializable;

public class SendSmsResponse implements Serializable {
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

    /**
     * data is null unless filled, so getData needs a check before reading code or details.
     */
    public static class Data implements Serializable {
        private String code;

        private String details;

        public String getCode() {
            return code;
        }

        public String getDetails() {
            return details;
        }
    }
}
