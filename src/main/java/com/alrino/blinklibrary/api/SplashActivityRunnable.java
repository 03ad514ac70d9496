/*
 * A Runnable that clears the splash activity's handler field and then opens its initial screen, in
 * that order.
 */
package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.activities.SplashActivity;

public class SplashActivityRunnable implements Runnable {
	public final SplashActivity activity;
	public SplashActivityRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler = null;
		activity.openInitialScreen();
	}
}
