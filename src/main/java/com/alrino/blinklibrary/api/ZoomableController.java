package com.alrino.blinklibrary.api;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;

/**
 * The zoom controller of the image viewer's pages.
 */
public class ZoomableController extends ImageZoomController {
    public ZoomableController(DraweeView<GenericDraweeHierarchy> draweeView) {
        // Adds nothing of its own. All zoom behaviour comes from ImageZoomController.
        super(draweeView);
    }
}
