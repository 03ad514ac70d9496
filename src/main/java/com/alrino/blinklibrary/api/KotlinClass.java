package com.alrino.blinklibrary.api;

/**
 * A Kotlin class reference, as handed out by ReflectionHelper.
 */
public interface KotlinClass<T> extends ClassHandle<T> {
}
