package com.alrino.blinklibrary.api;

import java.security.Key;

/**
 * A key operation holding its key and algorithm settings. The no-argument form is a template that
 * carries only the settings; the other form takes the key and copies the template's settings.
 */
public class DefaultKeyOperation implements KeyOperation {
    public AlgorithmConfig config;
    public final Key key;

    public DefaultKeyOperation() {
        // Template form: there is no key, only the config it passes on.
        this.key = null;
    }

    public DefaultKeyOperation(Key key, DefaultKeyOperation template, KeyBinding$AccessMarker marker) {
        this.key = key;
        // The template's config object is shared, not copied, so later changes to it show in both.
        this.config = template.config;
    }
}
