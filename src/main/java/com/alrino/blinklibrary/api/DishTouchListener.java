package com.alrino.blinklibrary.api;

import android.view.MotionEvent;
import android.view.View;

import com.alrino.blinklibrary.utilities.Utility;

/**
 * Plays the shared press animation on a trending dish card without consuming the touch, so its
 * click still fires.
 */
public class DishTouchListener implements View.OnTouchListener {
    public final DishAdapter3 adapter;

    public DishTouchListener(DishAdapter3 adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Runs for every motion event of the card: down, move and up alike.
        Utility.animateTouchEvent(v, event);
        return false;
    }
}
