/*
 * Passes each frame's animated value, as a float, to the viewer's a method together with the
 * viewer's b field, once per animation update.
 */
package com.alrino.blinklibrary.api;

import android.animation.ValueAnimator;

public class ImageViewerAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final com.stfalcon.frescoimageviewer.g viewer;

    public ImageViewerAnimatorListener(com.stfalcon.frescoimageviewer.g viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        viewer.a(
                (float) animation.getAnimatedValue(),
                viewer.b
        );
    }
}
