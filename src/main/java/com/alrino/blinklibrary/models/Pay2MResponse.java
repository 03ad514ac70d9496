/*
 * Holds a response code and a transaction id as strings, with getters only.
 */
package com.alrino.blinklibrary.models;

import java.io.Serializable;

public class Pay2MResponse implements Serializable {
    private String responsecode;

    private String tranid;

    public String getResponsecode() {
        return responsecode;
    }

    public String getTranid() {
        return tranid;
    }
}
