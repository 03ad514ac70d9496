package com.alrino.blinklibrary.api;

/**
 * Loads the user's saved cards; answers as CardResponseCallback (55).
 */
public class SavedCardsCallback extends CardResponseCallback {

    /**
     * Nothing is overridden; answers are handled exactly as CardResponseCallback handles them.
     */
    public SavedCardsCallback(BlinkApi api) {
        super(api);
    }
}
