package com.alrino.blinklibrary.api;

/**
 * Marker interface without members.
 */
public interface Marker {
}
