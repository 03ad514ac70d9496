/*
 * Declares awaitNetwork, which takes a NetworkReadyListener, and shares one DefaultNetworkGate
 * through DEFAULT.
 */
package com.alrino.blinklibrary.api;

public abstract class NetworkGate {

	public interface NetworkReadyListener {
		void onNetWorkReady();
	}

	public static final NetworkGate DEFAULT = new DefaultNetworkGate();

	public abstract void awaitNetwork(NetworkReadyListener networkReadyListener);
}
