package com.alrino.blinklibrary.api;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the search screen's cart bar once its slide-out animation ends.
 */
public class HideCartBarListener extends AnimatorListenerAdapter {

    public final View view;

    /**
     * The fragment argument is not used.
     */
    public HideCartBarListener(SearchFragment fragment, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // GONE rather than INVISIBLE, so the bar stops taking layout space once it has slid out.
        view.setVisibility(View.GONE);
    }
}
