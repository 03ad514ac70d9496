package com.alrino.blinklibrary.api;

/**
 * The issuer's (ACS) result sent back for checking; answers as PaymentResultCallback (52).
 */
public class ProcessResultCallback extends PaymentResultCallback {

    /**
     * Adds nothing, so answers reach the listener exactly as PaymentResultCallback sends them.
     */
    public ProcessResultCallback(BlinkApi api) {
        super(api);
    }
}
