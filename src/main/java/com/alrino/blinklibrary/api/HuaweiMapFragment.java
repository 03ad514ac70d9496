package com.alrino.blinklibrary.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.hms.maps.SupportMapFragment;

/**
 * The Huawei map of MapController, used where Google Play services are missing. Like
 * GoogleMapFragment, its view sits in a DoubleTapFrameLayout.
 */
public class HuaweiMapFragment extends SupportMapFragment {

    public static HuaweiMapFragment newInstance() {
        return new HuaweiMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DoubleTapFrameLayout layout = new DoubleTapFrameLayout(inflater.getContext());
        // The map's own view goes inside the wrapper, so touches reach the wrapper before the map.
        layout.addView(super.onCreateView(inflater, container, savedInstanceState));
        return layout;
    }
}
