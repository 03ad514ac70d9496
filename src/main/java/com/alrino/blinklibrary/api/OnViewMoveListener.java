/*
 * Callback that receives a view together with horizontal and vertical offsets dx and dy.
 */
package com.alrino.blinklibrary.api;

import android.view.View;

public interface OnViewMoveListener {
    void onMove(View view, float dx, float dy);
}
