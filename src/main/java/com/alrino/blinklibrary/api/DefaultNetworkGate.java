package com.alrino.blinklibrary.api;

/**
 * Treats the network as ready at once.
 */
public class DefaultNetworkGate extends NetworkGate {
    @Override
    public void awaitNetwork(NetworkReadyListener networkReadyListener) {
        // Calls back at once, on the caller's thread, before awaitNetwork returns.
        networkReadyListener.onNetWorkReady();
    }
}
