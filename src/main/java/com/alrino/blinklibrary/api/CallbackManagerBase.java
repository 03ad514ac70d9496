package com.alrino.blinklibrary.api;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the registered callbacks of one kind, told apart in logs by the tag.
 */
public abstract class CallbackManagerBase {
    /**
     * Copy-on-write, so callbacks can be iterated while others register or leave.
     */
    public final CopyOnWriteArrayList<RouterRegistration> callbacks = new CopyOnWriteArrayList<>();

    public abstract String getTag();
}
