package com.alrino.blinklibrary.api;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

import androidx.annotation.AnimatorRes;

public class PivotAnimator {

    public final View view;
    /**
     * Fractions of the measured size; 0.5 and 0.5 put the pivot at the view's center.
     */
    public float pivotXFraction, pivotYFraction;

    public AnimatorSet enterAnimator;
    public AnimatorSet exitAnimator;

    /**
     * Width 200 with fraction 0.5 gives a pivot X of 100 pixels; an unmeasured view has size 0, so
     * the pivot becomes 0.
     */
    public void applyPivot() {
        view.setPivotX(pivotXFraction * view.getMeasuredWidth());
        view.setPivotY(pivotYFraction * view.getMeasuredHeight());
    }

    /**
     * Loads two animator sets from resources, targets both at the view, delays only the enter set
     * by s milliseconds, and hides the view when the enter set ends unless it was cancelled.
     */
    public PivotAnimator(View view, @AnimatorRes int exitAnimatorId, @AnimatorRes int enterAnimatorId, float pivotXFraction, float pivotYFraction, final int s) {
        this.view = view;

        this.pivotXFraction = pivotXFraction;
        this.pivotYFraction = pivotYFraction;

        // The resource root must be a set, or this cast throws.
        enterAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(view.getContext(), enterAnimatorId);
        enterAnimator.setStartDelay(s);
        enterAnimator.setTarget(this.view);

        exitAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(view.getContext(), exitAnimatorId);
        exitAnimator.setTarget(this.view);

        enterAnimator.addListener(new AnimatorListenerAdapter() {
            // Each listener has its own flag, reset at every end so the next run starts clear.
            public boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                cancelled = true;

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // onAnimationEnd also follows a cancel, so the flag keeps a cancelled run from
                // hiding the view.
                if (!cancelled) {
                    view.setVisibility(View.INVISIBLE);
                }
                cancelled = false;
            }
        });
        // Applied once here; if the view is not measured yet, applyPivot must be called again
        // after layout.
        applyPivot();

    }
}
