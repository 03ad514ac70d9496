/*
 * Routes a completed Graph API response to a handler chosen by the type fixed at construction; two
 * shared instances cover types 0 and 1.
 */
package com.alrino.blinklibrary.api;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.cloudbridge.AppEventsCAPIManager;
import com.facebook.appevents.codeless.ViewIndexer;

public final class GraphCallback implements GraphRequest.Callback {

	public static final GraphCallback capiCallback = new GraphCallback(0);
	public static final GraphCallback codelessCallback = new GraphCallback(1);
	public final int type;

	public GraphCallback(int type) {
		this.type = type;
	}

	@Override
	public final void onCompleted(GraphResponse response) {
		// Type 0 goes to AppEventsCAPIManager, and every other value takes the default branch.
		switch (this.type) {
			case 0 -> AppEventsCAPIManager.a(response);
			default -> ((ViewIndexer.Companion) null).a(response);
		}
	}
}
