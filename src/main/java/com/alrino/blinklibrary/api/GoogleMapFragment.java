package com.alrino.blinklibrary.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * The Google map of MapController. Its view sits in a DoubleTapFrameLayout, so a double tap on the
 * map is announced as "double_tapped_map" and the screens zoom in.
 */
public class GoogleMapFragment extends SupportMapFragment {

    public static GoogleMapFragment newInstance() {
        // A plain instance with no arguments bundle set.
        return new GoogleMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DoubleTapFrameLayout layout = new DoubleTapFrameLayout(inflater.getContext());
        // The map's own view goes inside the frame, so the frame's touch dispatch runs before the
        // map's.
        layout.addView(super.onCreateView(inflater, container, savedInstanceState));
        return layout;
    }
}
