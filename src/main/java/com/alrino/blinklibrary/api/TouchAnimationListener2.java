/*
 * Plays the shared touch animation on whatever view it is attached to.
 */
package com.alrino.blinklibrary.api;

import android.view.MotionEvent;
import android.view.View;

import com.alrino.blinklibrary.utilities.Utility;

public class TouchAnimationListener2 implements View.OnTouchListener {

    public TouchAnimationListener2(MenuSectionAdapter adapter) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Utility.animateTouchEvent(v, event);
        // Returning false leaves the event unconsumed, so click handling still runs.
        return false;
    }
}
