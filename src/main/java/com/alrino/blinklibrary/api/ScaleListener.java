package com.alrino.blinklibrary.api;

/**
 * Told each pinch step of a zoomable page, as the image viewer's scale listener is.
 */
public interface ScaleListener extends com.stfalcon.frescoimageviewer.d.a_2 {
}
