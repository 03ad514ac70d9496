package com.alrino.blinklibrary.api;

import kotlin.jvm.KotlinReflectionNotSupportedError;
import kotlin.jvm.internal.PackageReference;

/**
 * A reference to a named member of an owner class, optionally bound to a receiver (Kotlin's
 * CallableReference). Full reflection is not on the class path (ReflectionHelper.factory is the
 * plain Placeholder2), so compute() gives the reference itself and getReflected() reports that.
 */
public abstract class PropertyReference implements ReflectedCallable {
    private final Object receiver;
    private final Class owner;
    private final String name;
    private final String signature;
    private final boolean isTopLevel;

    public PropertyReference() {
        // With no receiver, owner, name or signature, getOwner returns null and getName returns
        // null.
        this(null);
    }

    public PropertyReference(Object receiver) {
        this(receiver, null, null, null, false);
    }

    public PropertyReference(Object receiver, Class owner, String name, String signature, boolean isTopLevel) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.isTopLevel = isTopLevel;
    }

    /**
     * Returning this means "no reflected form", and getReflected turns that into an error.
     */
    public ReflectedCallable compute() {
        return this;
    }

    public ReflectedCallable getReflected() {
        ReflectedCallable reflected = compute();
        // Identity check: only the very same object means reflection is unavailable; any other
        // result is returned.
        if (reflected == this) {
            throw new KotlinReflectionNotSupportedError();
        }
        return reflected;
    }

    /** The declaring class, or for a top-level member its file's package; null when not given. */
    public Object getOwner() {
        if (owner == null) {
            return null;
        }
        // A top-level member's owner is its file's package, wrapped with an empty module name.
        return isTopLevel ? new PackageReference(owner, "") : ReflectionHelper.kotlinClassOf(owner);
    }

    public String getName() {
        return name;
    }

    public String getSignature() {
        return signature;
    }

    public Object getBoundReceiver() {
        return receiver;
    }
}
