/*
 * Parses the given token into the shared TokenStore instance. It holds the store's lock so that
 * parsing, update and change notification happen as one step.
 */
package com.alrino.blinklibrary.api;

public class SetTokenRunnable implements Runnable {

    @Override
    public void run() {
        TokenStore store = TokenStore.instance;
        String token = this.token;
        synchronized (store) {
            store.token = store.parseToken(token);
            store.update();
            store.notifyChanged();
        }
    }
    public final String token;

    public SetTokenRunnable(final Session session, final String token) {
        this.token = token;
    }
}
