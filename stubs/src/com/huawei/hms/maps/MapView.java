// Stand-in for Huawei Map Kit's MapView (com.huawei.hms:maps, not served): the view a map lives in. A drag pans the
// camera, a tap clicks the nearest marker, and a my-location button shows when the map enables it.
package com.huawei.hms.maps;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final HuaweiMap map = new HuaweiMap(this);
    private final Button myLocationButton;
    private final int touchSlop;
    private float lastX, lastY, downX, downY;
    private boolean dragging;

    /**
     * Unlike the Map Kit view, this one needs no onCreate, onResume or other lifecycle calls
     * forwarded to it: its map exists as soon as the constructor returns.
     */
    public MapView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xe5, 0xe3, 0xdf));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        myLocationButton = new Button(context);
        myLocationButton.setText("\u25CE");
        myLocationButton.setVisibility(GONE);
        myLocationButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.clickMyLocationButton();
            }
        });
        addView(myLocationButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    HuaweiMap getMap() {
        return map;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        myLocationButton.setVisibility(map.isMyLocationButtonShown() ? VISIBLE : GONE);
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    map.panBy(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.panEnded();
                } else {
                    map.tap(event.getX(), event.getY(), 24 * getResources().getDisplayMetrics().density);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
