/*
 * Scale handling for a Fresco DraweeView. It applies pinch scaling to the inherited matrix around
 * the focus point, then forwards every scale event to an optional listener.
 */
package com.alrino.blinklibrary.api;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;

public class ZoomableScaleController extends ZoomableController {

    public ScaleListener scaleListener;

    public ZoomableScaleController(DraweeView<GenericDraweeHierarchy> draweeView) {
        super(draweeView);
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        // Only zoom in while below the maximum scale; zooming out is always allowed
        if ((getScale() < maxScale) || scaleFactor < 1) {
            // Scaling about focusX and focusY keeps the focus point fixed, and onMatrixChanged
            // follows each applied change.
            matrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            onMatrixChanged();

        }

        // The listener receives every event, including those whose scale was not applied, such as
        // a factor of 1.2 while already at maxScale.
        ScaleListener listener = scaleListener;
        if (listener != null) {
            ((com.stfalcon.frescoimageviewer.d.a_2) listener).a(scaleFactor, focusX, focusY);
        }
    }
}
