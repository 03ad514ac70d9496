package com.alrino.blinklibrary.api;

/**
 * Records an exception as suppressed by another (Kotlin's PlatformImplementations; every
 * supported API level, 21 and up, has Throwable.addSuppressed).
 */
public class SuppressionSupport {
    public static final SuppressionSupport instance = new SuppressionSupport();

    public void addSuppressed(Throwable cause, Throwable exception) {
        // exception is added to cause's suppressed list. This throws if exception is null or is
        // cause itself.
        cause.addSuppressed(exception);
    }
}
