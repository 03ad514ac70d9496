/*
 * Hides a view by setting it to GONE when the animation it listens to ends, including an ended
 * cancellation.
 */
package com.alrino.blinklibrary.api;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class HideOnAnimationEndListener2 extends AnimatorListenerAdapter {
    public final View targetView;
    /**
     * The fragment argument is accepted but not stored.
     */
    public HideOnAnimationEndListener2(RestaurantMenuFragment restaurantMenuFragment, View animatorView) {
        targetView = animatorView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        targetView.setVisibility(View.GONE);
    }
}
