package com.alrino.blinklibrary.utilities;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;

public class Res extends Resources {
    /**
     * Create a new Resources object on top of an existing set of assets in an
     * AssetManager.
     *
     * @param assets  Previously created AssetManager.
     * @param metrics Current display metrics to consider when
     *                selecting/computing resource values.
     * @param config  Desired device configuration to consider when
     *                selecting/computing resource values (optional).
     */
    public Res(AssetManager assets, DisplayMetrics metrics, Configuration config) {
        super(assets, metrics, config);
    }


    @Override
    public int getColor(int id, @Nullable Theme theme) throws NotFoundException {

        // Resolves by entry name, so any resource called colorButtonPrimary, from any package, is
        // overridden to red whatever the theme.
        if ("colorButtonPrimary".equals(getResourceEntryName(id))) {
            return Color.RED;
        }
        // All other colors fall through to normal theme-aware lookup.
        return super.getColor(id, theme);
    }
}
