/*
 * Adds no members of its own; all of its behaviour comes from ConfigInitializer.
 */
package com.alrino.blinklibrary.api;

public class DefaultHost extends ConfigInitializer {
}
