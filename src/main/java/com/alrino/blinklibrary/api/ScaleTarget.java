package com.alrino.blinklibrary.api;

/**
 * Told each pinch step: the scale factor and the focus point.
 */
public interface ScaleTarget {
    void onScale(float scaleFactor, float focusX, float focusY);
}
