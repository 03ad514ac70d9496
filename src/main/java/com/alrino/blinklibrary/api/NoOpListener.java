/*
 * Implements LifecycleListener with empty onStart and onStop methods, so those calls have no
 * effect.
 */
package com.alrino.blinklibrary.api;

public class NoOpListener implements LifecycleListener {
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
