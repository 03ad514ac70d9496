/*
 * Holds a status, a message and a token nested in data; reading the token needs a null check on
 * getData first.
 */
package com.alrino.blinklibrary.models;

import java.io.Serializable;

public class VerifyOtpResponse implements Serializable {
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
        private String token;

        public String getToken() {
            return token;
        }
    }
}
