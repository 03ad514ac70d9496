package com.alrino.blinklibrary.api;

/**
 * A Kotlin class reference (KClass) for the Java class T.
 */
public interface ClassHandle<T> {
}
