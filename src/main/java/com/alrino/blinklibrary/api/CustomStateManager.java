package com.alrino.blinklibrary.api;

import mumbai.dev.sdkdubai.CustomModel;

/**
 * Keeps, across the CCAvenue payment activity, the cart waiting for its result and the relay
 * that forwards it.
 */
public class CustomStateManager {

    public static CustomStateManager instance;

    /**
     * Null until a CustomStateListener is built; each new one replaces the one before.
     */
    public CustomModel.OnCustomStateListener listener;

    public CustomStateCallback callback;

    public interface CustomStateCallback {
    }
}
