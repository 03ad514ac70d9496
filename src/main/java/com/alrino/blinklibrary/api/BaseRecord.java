package com.alrino.blinklibrary.api;

import com.google.gson.JsonArray;

/**
 * A record sent as a JSON array whose slots are positional.
 */
public abstract class BaseRecord {
    /**
     * The slot order is the format itself, so reordering the writes changes what each slot means.
     */
    public abstract JsonArray toJsonArray();
}
