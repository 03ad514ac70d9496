/*
 * Holds a status, a message and a bank transaction id, all strings with getters only.
 */
package com.alrino.blinklibrary.models;

import java.io.Serializable;

public class TpDirectResponse implements Serializable {
    private String status;

    private String msg;

    private String bank_transaction_id;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getBank_transaction_id() {
        return bank_transaction_id;
    }
}
