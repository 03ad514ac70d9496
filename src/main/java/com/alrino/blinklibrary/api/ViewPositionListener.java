/*
 * Callback that receives a view together with float x and y values.
 */
package com.alrino.blinklibrary.api;

import android.view.View;

public interface ViewPositionListener {

    void onPositionChanged(View view, float x, float y);

}
