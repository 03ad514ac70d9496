/*
 * A FrameLayout that watches for a double tap anywhere over its children. It reports the tap as a
 * local "EVENT_UPDATE" broadcast carrying KeyedParams("double_tapped_map").
 */
package com.alrino.blinklibrary.api;

import android.content.Context;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.core.view.GestureDetectorCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alrino.blinklibrary.utilities.Global;

public class DoubleTapFrameLayout extends FrameLayout {
    public GestureDetectorCompat gestureDetector;

    public DoubleTapFrameLayout(Context context) {
        super(context);
        gestureDetector =
                new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener(){
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        LocalBroadcastManager.getInstance(Global.CONTEXT)
                                .sendBroadcast(new Intent("EVENT_UPDATE").putExtra("EVENT", new KeyedParams("double_tapped_map")));
                        return true;
                    }
                });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Events are only observed here. The result of super is returned, so children still
        // receive every touch, including the double tap.
        gestureDetector.onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }
}
