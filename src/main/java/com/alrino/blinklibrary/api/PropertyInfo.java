package com.alrino.blinklibrary.api;

/**
 * A property declaration (Kotlin's KProperty).
 */
public interface PropertyInfo extends ReflectedCallable {
    /**
     * isConst is true for a const val; isLateinit is true for a lateinit var.
     */
    boolean isConst();

    boolean isLateinit();
}
