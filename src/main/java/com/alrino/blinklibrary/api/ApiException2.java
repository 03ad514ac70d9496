/*
 * Checked exception whose only content is the message passed to Exception.
 */
package com.alrino.blinklibrary.api;

public class ApiException2 extends Exception {

    public ApiException2(String msg) {
        super(msg);
    }

}
