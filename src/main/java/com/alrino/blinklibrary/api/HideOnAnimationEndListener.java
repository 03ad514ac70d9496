/*
 * Animator listener that sets the given view to GONE when the animation ends. The AnimationHost
 * argument is ignored. A cancelled animator also reports its end, so the view is hidden after a
 * cancel as well.
 */
package com.alrino.blinklibrary.api;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class HideOnAnimationEndListener extends AnimatorListenerAdapter {
    public final View view;

    public HideOnAnimationEndListener(AnimationHost animationHost, View finalView) {
        this.view = finalView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        view.setVisibility(View.GONE);
    }
}
