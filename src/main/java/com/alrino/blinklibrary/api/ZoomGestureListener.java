/*
 * Turns double taps and confirmed single taps on a DraweeView into zoom changes and tap callbacks
 * on an ImageZoomController. A double tap steps the scale up through medium and max and then back
 * to min, centred on the tap point. A single tap that lands on the displayed image goes to the
 * photo-tap listener in image-relative fractions; other taps go to the view-tap listener in view
 * coordinates.
 */
package com.alrino.blinklibrary.api;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;

public class ZoomGestureListener implements GestureDetector.OnDoubleTapListener {
    public ImageZoomController attacher;

    public ZoomGestureListener(ImageZoomController imageZoomController) {
        this.attacher = imageZoomController;
    }

    @Override // android.view.GestureDetector.OnDoubleTapListener
    public boolean onDoubleTap(MotionEvent motionEvent) {
        if (this.attacher == null) {
            return false;
        }
        try {
            float scale = this.attacher.getScale();
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            if (scale < this.attacher.mediumScale) {
                ImageZoomController imageZoomController = this.attacher;
                imageZoomController.zoomTo(imageZoomController.mediumScale, x, y, true);
            } else if (scale >= this.attacher.mediumScale && scale < this.attacher.maxScale) {
                ImageZoomController imageZoomController3 = this.attacher;
                imageZoomController3.zoomTo(imageZoomController3.maxScale, x, y, true);
            } else {
                ImageZoomController imageZoomController2 = this.attacher;
                imageZoomController2.zoomTo(imageZoomController2.minScale, x, y, true);
            }
            return true;
        } catch (Exception unused) {
            return true;
        }
    }

    @Override // android.view.GestureDetector.OnDoubleTapListener
    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        return false;
    }

    @Override // android.view.GestureDetector.OnDoubleTapListener
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        DraweeView<GenericDraweeHierarchy> draweeView;
        // With no controller or no view, the tap is not consumed.
        if (this.attacher == null || (draweeView = this.attacher.getDraweeView()) == null) {
            return false;
        }
        if (this.attacher.photoTapListener != null) {
            RectF displayRect = this.attacher.getDisplayRect();
            if (displayRect != null) {
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                if (displayRect.contains(x, y)) {
                    // Turns the tap into fractions of the displayed rect: left 100, width 200 and
                    // x 150 give 0.25.
                    this.attacher.photoTapListener.onPhotoTap(draweeView, (x - displayRect.left) / displayRect.width(), (y - displayRect.top) / displayRect.height());
                    return true;
                }
            }
        }
        // Reached when there is no photo-tap listener, no display rect, or the tap fell outside
        // that rect.
        if (this.attacher.viewTapListener != null) {
            this.attacher.viewTapListener.onPositionChanged(draweeView, motionEvent.getX(), motionEvent.getY());
            return true;
        }
        return false;
    }
}
