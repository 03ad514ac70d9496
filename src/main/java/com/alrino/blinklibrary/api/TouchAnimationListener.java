/*
 * Forwards every touch to Utility.animateTouchEvent for a visual effect.
 */
package com.alrino.blinklibrary.api;

import android.view.MotionEvent;
import android.view.View;

import com.alrino.blinklibrary.utilities.Utility;

public class TouchAnimationListener implements View.OnTouchListener{
    public TouchAnimationListener(TouchOwner owner){

    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Utility.animateTouchEvent(v, event);
        // Returning false leaves the event unconsumed, so the view's click handling still runs.
        return false;
    }
}
