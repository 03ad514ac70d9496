/*
 * Each method passes its text straight to the matching setter on the given item and returns that
 * setter's result; a null item throws NullPointerException.
 */
package com.alrino.blinklibrary.api;

import android.view.MenuItem;

import androidx.core.internal.view.SupportMenuItem;

/**
 * Static helpers that forward to SupportMenuItem setters.
 */
public final class MenuItemExtensionsKt {
    public static MenuItem setContentDescription(SupportMenuItem $this$contentDescription, CharSequence contentDescription) {
        return $this$contentDescription.setContentDescription(contentDescription);
    }

    public static MenuItem setTooltipText(SupportMenuItem $this$tooltipText, CharSequence tooltipText) {
        return $this$tooltipText.setTooltipText(tooltipText);
    }
}
