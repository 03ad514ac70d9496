/*
 * Controller that adds nothing to BaseDraweeController beyond passing the hierarchy holder to its
 * constructor.
 */
package com.alrino.blinklibrary.api;

public class ZoomableHierarchyController extends BaseDraweeController {
    public ZoomableHierarchyController(DraweeHierarchyHolder holder) {
        super(holder);

    }
}
