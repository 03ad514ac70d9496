package com.alrino.blinklibrary.api;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * An animation listener extension to hide the view on animation end.
 */
public class HideOnAnimationEndListener3 extends AnimatorListenerAdapter {

    public final View view;

    /**
     * The section fragment argument is not used.
     */
    public HideOnAnimationEndListener3(MenuSectionFragment animationTarget, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Calling super first keeps the adapter's behaviour before the view is removed from
        // layout.
        view.setVisibility(View.GONE);
    }
}
