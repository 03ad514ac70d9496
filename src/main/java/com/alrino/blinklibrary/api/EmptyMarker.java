/*
 * An empty final class with no fields or methods.
 */
package com.alrino.blinklibrary.api;

public final class EmptyMarker {
}
