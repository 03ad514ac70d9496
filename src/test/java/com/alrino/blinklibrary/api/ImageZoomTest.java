/*
 * Exercises the zoom controllers on a 200×100 DraweeView: double taps stepping through scales,
 * single taps mapped to image fractions or view coordinates, a pinch ending below the minimum, and
 * a page controller capped at its maximum. setUp lays the view out before building the controller,
 * so the controller sees the view's size. Animated changes are completed by settle, which advances
 * the main looper clock by 500 ms. Gestures are fed as synthetic MotionEvents built by tap and
 * pointers.
 */
package com.alrino.blinklibrary.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageZoomTest {
    DraweeView<GenericDraweeHierarchy> view;
    ImageZoomController controller;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new DraweeView<>(activity);
        FrameLayout root = new FrameLayout(activity);
        // The view gets a fixed 200×100 size inside a 400×400 root; the tap arithmetic in the
        // tests relies on it.
        root.addView(view, new FrameLayout.LayoutParams(200, 100));
        activity.setContentView(root, new ViewGroup.LayoutParams(400, 400));
        root.measure(400, 400);
        // An explicit layout call gives the view its bounds without a full layout pass.
        view.layout(0, 0, 200, 100);
        controller = new ImageZoomController(view);
    }

    static MotionEvent tap(float x, float y) {
        // One ACTION_UP event at (x, y) with zero times and no meta state.
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0);
    }

    void settle() {
        // 500 ms of looper time lets the posted zoom animation reach its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void doubleTapStepsThroughMediumMaxAndMin() {
        ZoomGestureListener listener = new ZoomGestureListener(controller);
        // Starting from the initial scale, each double tap moves to the next step: medium, then
        // max, then back to min.
        assertTrue(listener.onDoubleTap(tap(100, 50)));
        settle();
        assertEquals(controller.mediumScale, controller.getScale(), 0.01f);
        assertEquals(controller.mediumScale, view.getScaleX(), 0.01f);
        listener.onDoubleTap(tap(100, 50));
        settle();
        assertEquals(controller.maxScale, controller.getScale(), 0.01f);
        listener.onDoubleTap(tap(100, 50));
        settle();
        assertEquals(controller.minScale, controller.getScale(), 0.01f);
        // A listener with no controller reports the double tap as not handled.
        assertFalse(new ZoomGestureListener(null).onDoubleTap(tap(1, 1)));
    }

    @Test
    public void singleTapReportsFractionsOnTheImageOrViewCoordinates() {
        List<String> taps = new ArrayList<>();
        ZoomGestureListener listener = new ZoomGestureListener(controller);
        // With no tap listeners set, the tap is not handled.
        assertFalse(listener.onSingleTapConfirmed(tap(50, 50)));
        controller.viewTapListener = (v, x, y) -> taps.add("view " + x + "," + y);
        controller.photoTapListener = (v, x, y) -> taps.add("photo " + x + "," + y);
        // Zooming to 2 about the origin makes the 200×100 image cover 400×200 of view space.
        controller.zoomTo(2f, 0, 0, false);
        // (100, 50) lies on the zoomed image: 100 / 400 = 0.25 and 50 / 200 = 0.25, reported to
        // the photo listener.
        assertTrue(listener.onSingleTapConfirmed(tap(100, 50)));
        // y = 250 is below the image's bottom at 200, so this tap goes to the view listener with
        // raw coordinates.
        assertTrue(listener.onSingleTapConfirmed(tap(300, 250)));
        assertEquals("photo 0.25,0.25", taps.get(0));
        assertEquals("view 300.0,250.0", taps.get(1));
    }

    @Test
    public void pinchScalesAndEndingBelowMinimumZoomsBack() {
        ScaleGestureHandler handler = new ScaleGestureHandler(view.getContext(), controller);
        long t = SystemClock.uptimeMillis();
        handler.scaleDetector.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // Index 1 shifted into the action marks the second pointer as the one going down.
        handler.scaleDetector.onTouchEvent(pointers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 350));
        // Each move brings both fingers 15 px inward: the span goes 300, 270, 240, 210, 180, a
        // total ratio of 0.6, so the scale drops below 1.
        handler.scaleDetector.onTouchEvent(pointers(t + 20, MotionEvent.ACTION_MOVE, 65, 335));
        handler.scaleDetector.onTouchEvent(pointers(t + 40, MotionEvent.ACTION_MOVE, 80, 320));
        handler.scaleDetector.onTouchEvent(pointers(t + 60, MotionEvent.ACTION_MOVE, 95, 305));
        handler.scaleDetector.onTouchEvent(pointers(t + 80, MotionEvent.ACTION_MOVE, 110, 290));
        assertTrue(controller.getScale() < 1f);
        // Lifting the second finger ends the pinch, after which the controller animates back to
        // minScale.
        handler.scaleDetector.onTouchEvent(pointers(t + 100, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 110, 290));
        settle();
        assertEquals(controller.minScale, controller.getScale(), 0.01f);
    }

    @Test
    public void viewerPagesCapZoomInAtMaxButAlwaysTellTheListener() {
        ZoomableScaleController page = new ZoomableScaleController(view);
        List<Float> steps = new ArrayList<>();
        page.scaleListener = (factor, x, y) -> steps.add(factor);
        // Three doublings would reach 8, but the scale stops at 4; halving then gives 2, and the
        // listener sees all four calls, including the capped one.
        page.onScale(2f, 0, 0);
        page.onScale(2f, 0, 0);
        page.onScale(2f, 0, 0);
        assertEquals(4f, page.getScale(), 0.01f);
        page.onScale(0.5f, 0, 0);
        assertEquals(2f, page.getScale(), 0.01f);
        assertEquals(4, steps.size());
    }

    /**
     * Builds a two-finger event with pointer ids 0 and 1 at x = a and x = b, both at y = 50.
     */
    static MotionEvent pointers(long time, int action, float a, float b) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[] xs = {a, b};
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 50;
        }
        return MotionEvent.obtain(time, time, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
