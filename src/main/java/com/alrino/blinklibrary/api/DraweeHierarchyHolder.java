package com.alrino.blinklibrary.api;

import com.facebook.drawee.generic.GenericDraweeHierarchy;

/**
 * Holds the drawee hierarchy a controller works with.
 */
public class DraweeHierarchyHolder {
    /**
     * Set once at construction; the holder never replaces it.
     */
    public final GenericDraweeHierarchy hierarchy;

    public DraweeHierarchyHolder(GenericDraweeHierarchy hierarchy) {
        this.hierarchy = hierarchy;
    }
}
