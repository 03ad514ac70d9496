package com.alrino.blinklibrary.api;

/**
 * The CCAvenue state relay of a cart; it registers itself on the manager, which forwards only
 * while a listener is set.
 */
public class CustomStateListener extends CustomStateRelay {

    public CustomStateListener(CustomStateManager owner, CustomStateManager.CustomStateCallback callback) {
        super(owner, callback);
        // Overwrites any relay set before, so only the newest one gets results forwarded.
        owner.listener = this;
    }
}
