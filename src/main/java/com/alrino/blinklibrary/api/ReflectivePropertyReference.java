/*
 * Abstract property reference that forwards its const and lateinit queries to the reflected
 * PropertyInfo and builds equality from owner, name and signature.
 */
package com.alrino.blinklibrary.api;

public abstract class ReflectivePropertyReference 

extends PropertyReference
implements PropertyInfo {
    @Override
    public PropertyInfo getReflected() {
        return (PropertyInfo) super.getReflected();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        // Two such references match when owner, name and signature are equal and their bound
        // receivers pass com.checkout.android_sdk.Utils.b.e.
        if (other instanceof ReflectivePropertyReference) {
            ReflectivePropertyReference another = (ReflectivePropertyReference) other;
            return getOwner().equals(another.getOwner()) &&
                    getName().equals(another.getName()) &&
                    getSignature().equals(another.getSignature()) &&
                    com.checkout.android_sdk.Utils.b.e(getBoundReceiver(), another.getBoundReceiver());
        }
        else if (other instanceof PropertyInfo) {
            // Any other PropertyInfo is compared, through its own equals, with the result of
            // compute.
            return other.equals(compute());
        }
        else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // The bound receiver is left out. Hashes stay consistent with equals because equal
        // references share these three values.
        return (((getOwner().hashCode() * 31) + getName().hashCode()) * 31) +
                getSignature().hashCode();
    }

    @Override
    public boolean isConst() {
        return getReflected().isConst();
    }

    @Override
    public boolean isLateinit() {
        return getReflected().isLateinit();
    }

    @Override
    public String toString() {
        ReflectedCallable reflected = compute();
        // When compute returns this reference itself, a fixed placeholder text naming the property
        // is returned instead.
        if (reflected != this) {
            return reflected.toString();
        }
        else {
            return StringBuilderKt.createBuilder("property ").append(getName()).append(" (Kotlin reflection is not available)").toString();
        }
    }

    public ReflectivePropertyReference() {
        super();
    }

    public ReflectivePropertyReference(Object receiver) {
        super(receiver);
    }

    public ReflectivePropertyReference(Object receiver, Class owner, String name, String signature, int flags) {
        // Only the lowest flag bit is passed, as a boolean: flags 3 gives true and flags 2 gives
        // false.
        super(receiver, owner, name, signature, (flags & 1) == 1);
    }
}
