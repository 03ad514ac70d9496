// Stand-in for FrescoImageViewer's swipe-to-dismiss touch handler (com.stfalcon:frescoimageviewer, not
// served), under the obfuscated name the project calls: drags a view up or down, dismisses it past a limit.
package com.stfalcon.frescoimageviewer;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

public class g implements View.OnTouchListener {

    public final View a;
    /** Distance in pixels past which a released swipe dismisses. */
    public int b;
    public final Runnable c;
    private float startY;
    private boolean tracking;

    public g(View swipeView, Runnable dismissAction) {
        this.a = swipeView;
        this.c = dismissAction;
    }

    /** Moves the view to translationY and fades it as it nears the limit. */
    public void a(float translationY, int translationLimit) {
        a.setTranslationY(translationY);
        float ratio = translationLimit > 0 ? Math.min(1f, Math.abs(translationY) / translationLimit) : 0f;
        a.setAlpha(1f - ratio * 0.5f);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (b <= 0) {
            b = a.getHeight() / 4;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getRawY();
                tracking = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    a(event.getRawY() - startY, b);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracking) {
                    tracking = false;
                    float moved = event.getRawY() - startY;
                    if (Math.abs(moved) > b && c != null) {
                        c.run();
                    } else {
                        ValueAnimator back = ValueAnimator.ofFloat(a.getTranslationY(), 0f);
                        back.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                a((float) animation.getAnimatedValue(), b);
                            }
                        });
                        back.start();
                    }
                }
                return true;
        }
        return false;
    }
}
