/*
 * Exception that passes the fixed value 1001 and its message to StateException.
 */
package com.alrino.blinklibrary.api;

public class CodedApiException extends StateException {

    public CodedApiException(String message) {

        super(1001L, message);
    }


}
