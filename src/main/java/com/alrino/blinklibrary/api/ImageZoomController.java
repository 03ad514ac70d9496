package com.alrino.blinklibrary.api;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;

import java.lang.ref.WeakReference;

/**
 * Zooms a drawee view: a matrix from the view's own frame to where its content is shown, kept
 * between minScale and maxScale by the gestures, and applied to the view as its scale and
 * translation. Taps go to the photo listener (as fractions of the shown rect) or the view listener.
 */
public class ImageZoomController implements Marker4, ScaleTarget {
    /**
     * Length of an animated zoom in milliseconds, measured against SystemClock.uptimeMillis.
     */
    public static final long ZOOM_DURATION = 200L;

    /** Told where a tap landed on the shown image, as fractions of its width and height. */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    /**
     * Held weakly so the controller does not keep a detached view alive; every use checks for
     * null.
     */
    public final WeakReference<DraweeView<GenericDraweeHierarchy>> draweeView;
    public final Matrix matrix = new Matrix();
    public final Interpolator interpolator = new AccelerateDecelerateInterpolator();
    public float minScale = 1.0f;
    public float mediumScale = 1.75f;
    public float maxScale = 3.0f;
    public OnPhotoTapListener photoTapListener;
    public ViewPositionListener viewTapListener;

    public ImageZoomController(DraweeView<GenericDraweeHierarchy> draweeView) {
        this.draweeView = new WeakReference<>(draweeView);
    }

    public DraweeView<GenericDraweeHierarchy> getDraweeView() {
        return draweeView.get();
    }

    public ImageView getImageView() {
        return draweeView.get();
    }

    public float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // The scale is the length of the matrix's first column, so it stays right even with a
        // rotation in it: scale 2 with no skew gives hypot(2, 0) = 2.
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    /** Where the view's content is shown, or null before the view has a size. */
    public RectF getDisplayRect() {
        View view = draweeView.get();
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        // The rect starts as the view's own bounds, so the result is those bounds after scale and
        // translation.
        RectF rect = new RectF(0, 0, view.getWidth(), view.getHeight());
        matrix.mapRect(rect);
        return rect;
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        matrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
        onMatrixChanged();
    }

    public void zoomTo(float scale, float focalX, float focalY, boolean animate) {
        View view = draweeView.get();
        if (view == null) {
            return;
        }
        if (animate) {
            view.post(new ZoomRunnable(getScale(), scale, focalX, focalY));
        } else {
            // setScale replaces the whole matrix, dropping any earlier translation; the animated
            // path instead scales relative to the current matrix.
            matrix.setScale(scale, scale, focalX, focalY);
            onMatrixChanged();
        }
    }

    public void onMatrixChanged() {
        View view = draweeView.get();
        if (view == null) {
            return;
        }
        float[] values = new float[9];
        matrix.getValues(values);
        // Pivot at the top-left so the view's scale and translation match the matrix, which maps
        // from the origin.
        view.setPivotX(0);
        view.setPivotY(0);
        view.setScaleX(values[Matrix.MSCALE_X]);
        view.setScaleY(values[Matrix.MSCALE_Y]);
        view.setTranslationX(values[Matrix.MTRANS_X]);
        view.setTranslationY(values[Matrix.MTRANS_Y]);
    }

    /** Zooms from one scale to another around a focal point over ZOOM_DURATION, frame by frame. */
    public class ZoomRunnable implements Runnable {
        public final float currentZoom;
        public final float targetZoom;
        public final float focalX;
        public final float focalY;
        public final long startTime = SystemClock.uptimeMillis();

        public ZoomRunnable(float currentZoom, float targetZoom, float focalX, float focalY) {
            this.currentZoom = currentZoom;
            this.targetZoom = targetZoom;
            this.focalX = focalX;
            this.focalY = focalY;
        }

        @Override
        public void run() {
            View view = draweeView.get();
            if (view == null) {
                return;
            }
            float t = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) ZOOM_DURATION);
            float scale = currentZoom + interpolator.getInterpolation(t) * (targetZoom - currentZoom);
            float current = getScale();
            // Skips the frame while the scale is 0, which would divide by zero.
            if (current > 0) {
                // Scales by the ratio to the current scale, so each frame lands on the
                // interpolated value: current 1.5 and wanted 1.75 give a factor of about 1.167.
                matrix.postScale(scale / current, scale / current, focalX, focalY);
                onMatrixChanged();
            }
            // Reposts until t reaches 1; that last frame's interpolation is 1, so it sets exactly
            // targetZoom.
            if (t < 1f) {
                view.postOnAnimation(this);
            }
        }
    }
}
