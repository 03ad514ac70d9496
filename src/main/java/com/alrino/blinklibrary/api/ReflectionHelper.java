/*
 * Resolves a reflection factory once at class load and wraps Java classes as KotlinClass
 * references.
 */
package com.alrino.blinklibrary.api;

import java.util.Objects;

public class ReflectionHelper {
    public static final Placeholder2 factory;
    public static final KotlinClass[] emptyKClasses;

    static {
        Placeholder2 factory0 = null;
        try {
            // If the class is absent, cannot be instantiated or is not a Placeholder2, the failure
            // is swallowed and a plain Placeholder2 is used.
            Object object = Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
            factory0 = (Placeholder2) object;
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException ignored) {
        }
        factory = (factory0 != null) ? factory0 : new Placeholder2();
        emptyKClasses = new KotlinClass[0];
    }

    public static KotlinClass kotlinClassOf(Class clazz) {
        // factory is only null-checked; the result is a new ClassReference each call.
        Objects.requireNonNull(factory);
        return new ClassReference(clazz);
    }
}
