/*
 * Declares accessors for timing, readiness, configuration, label, session, settings, storage and
 * network, plus a reset.
 */
package com.alrino.blinklibrary.api;

public interface ServiceHub {
    long getDuration();

    boolean isReady();

    void reset();

    Config getConfig();

    String getLabel();

    Session getSession();

    JsonArrayBody getSettings();
    Storage getStorage();
    Network getNetwork();
}
