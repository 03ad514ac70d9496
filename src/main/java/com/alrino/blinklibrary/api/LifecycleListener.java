/*
 * Interface with one start callback and one stop callback, nothing else.
 */
package com.alrino.blinklibrary.api;

public interface LifecycleListener {
    void onStart();

    void onStop();
}
