/*
 * Fixed status object that always reports enabled, with the description "unknown".
 */
package com.alrino.blinklibrary.api;

import androidx.annotation.NonNull;

public class FallbackStatus {
    public boolean isEnabled() {
        return true;
    }

    @NonNull
    public String getDescription() {
        return "unknown";
    }
}
