package com.alrino.blinklibrary.api;

/**
 * Checkout with a newly entered card; answers as CheckoutCallback (79).
 */
public class CardCheckoutCallback extends CheckoutCallback {

    /**
     * Adds nothing to CheckoutCallback; it is a separate type for the new-card path.
     */
    public CardCheckoutCallback(BlinkApi api) {
        super(api);
    }
}
