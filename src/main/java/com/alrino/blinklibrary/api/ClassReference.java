package com.alrino.blinklibrary.api;

/**
 * A class reference wrapping kotlin-stdlib's ClassReference (final, so not extended): references
 * are equal when their classes are, a primitive and its wrapper counting as one.
 */
public class ClassReference implements KotlinClass<Object>, JavaClassHandle {
    private final kotlin.jvm.internal.ClassReference reference;

    public ClassReference(Class<?> jClass) {
        this.reference = new kotlin.jvm.internal.ClassReference(jClass);
    }

    @Override
    public Class<?> getJavaClass() {
        return reference.getJClass();
    }

    @Override
    public boolean equals(Object other) {
        // Equality is delegated to kotlin's ClassReference, so a primitive and its wrapper compare
        // equal.
        return other instanceof ClassReference && reference.equals(((ClassReference) other).reference);
    }

    @Override
    public int hashCode() {
        // Delegated as well, which keeps it consistent with equals for the pair of references.
        return reference.hashCode();
    }
}
