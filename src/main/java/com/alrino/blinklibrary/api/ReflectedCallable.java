package com.alrino.blinklibrary.api;

/**
 * A callable declaration (Kotlin's KCallable): a function or a property.
 */
public interface ReflectedCallable {
}
