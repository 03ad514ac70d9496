/*
 * Pairs an algorithm config with a key and builds a DefaultKeyOperation by placing the config in a
 * fresh template and passing key and template to the operation's constructor.
 */
package com.alrino.blinklibrary.api;

import java.security.Key;

public class KeyBinding {
    public final AlgorithmConfig config;
    public final Key key;

    public KeyBinding(AlgorithmConfig algorithmConfig, Key key, KeyBinding$AccessMarker marker) {
        this.config = algorithmConfig;
        this.key = key;
    }

    public KeyOperation build() throws KeyOperationException {
        // Each build call makes a new template and a new operation, so repeated calls never share
        // one.
        DefaultKeyOperation template = new DefaultKeyOperation();
        template.config = this.config;
        return new DefaultKeyOperation(this.key, template, null);
    }
}
