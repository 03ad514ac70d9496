/*
 * Receives pinch gestures from a ScaleGestureDetector it owns and forwards them to its listener,
 * which must also be a ScaleTarget and an ImageZoomController because the callbacks cast it to
 * both types. Each scale step passes the factor and focus point on. When the pinch ends below the
 * controller's minimum scale, the handler posts an animation back to that minimum. Touch slop and
 * minimum fling velocity are read once from the platform configuration in the constructor.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import androidx.core.view.MotionEventCompat;

public class ScaleGestureHandler implements ScaleGestureDetector.OnScaleGestureListener {

    //pointers
    public int activePointerId = -1;
    public int activePointerIndex = 0;

    //listener
    public final Marker4 listener;

    //detectors
    public final ScaleGestureDetector scaleDetector;
    public VelocityTracker velocityTracker;

    //flags
    public boolean isDragging;

    //drag
    public float lastFocusX;
    public float lastFocusY;
    public final float touchSlop;
    public final float minFlingVelocity;

    public ScaleGestureHandler(Context context,
                               Marker4 listener) {
        // Passing this makes the detector call back into onScaleBegin, onScale and onScaleEnd
        // below.
        this.scaleDetector = new ScaleGestureDetector(context, this);
        this.listener = listener;

        final ViewConfiguration configuration =
                ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * Reads x for activePointerIndex and falls back to the first pointer's x if that index lookup
     * throws, for example when the index no longer matches a pointer in the event.
     */
    public final float getPointerX(MotionEvent event) {
        float x = 0;
        try {
            x = MotionEventCompat.getX(event, activePointerIndex);
        } catch (Exception e) {
            x = event.getX();
        }
        return x;
    }

    public final float getPointerY(MotionEvent event) {
        float y = 0;
        try {
            y = MotionEventCompat.getY(event, activePointerIndex);
        } catch (Exception e) {
            y = event.getY();
        }
        return y;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();

        // Non-finite factors are skipped, and returning false tells the detector the step was not
        // consumed.
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
            return false;

        ((ScaleTarget) listener).onScale(
                scaleFactor,
                detector.getFocusX(),
                detector.getFocusY()
        );

        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on to deliver onScale and onScaleEnd for this
        // gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        ImageZoomController controller = (ImageZoomController) listener;
        ImageView view = controller.getImageView();
        // Animate back to the minimum scale when zoomed out below it
        if (view != null && controller.getScale() < controller.minScale) {
            RectF rect = controller.getDisplayRect();
            if (rect != null) {
                // ZoomRunnable is an inner class of the controller, so it is created through the
                // controller instance; it animates from the current scale to minScale around the
                // displayed image's centre.
                view.post(controller.new ZoomRunnable(controller.getScale(), controller.minScale,
                        rect.centerX(), rect.centerY()));
            }
        }
    }

}
