package com.alrino.blinklibrary.api;

/**
 * A controller for the hierarchy in the holder it is given.
 */
public class BaseDraweeController {
    /**
     * Set once; a controller never changes its holder.
     */
    public final DraweeHierarchyHolder holder;

    public BaseDraweeController(DraweeHierarchyHolder holder) {
        this.holder = holder;
    }
}
