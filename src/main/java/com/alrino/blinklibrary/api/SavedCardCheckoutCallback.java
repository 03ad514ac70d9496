package com.alrino.blinklibrary.api;

/**
 * Checkout with a saved card's token; answers as CheckoutCallback (79).
 */
public class SavedCardCheckoutCallback extends CheckoutCallback {

    /**
     * Nothing is overridden; answers are handled exactly as CheckoutCallback handles them.
     */
    public SavedCardCheckoutCallback(BlinkApi api) {
        super(api);
    }
}
