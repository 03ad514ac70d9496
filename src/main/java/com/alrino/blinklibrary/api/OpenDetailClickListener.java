/*
 * On a click, opens a HomeItemDetailFragment for one list position, using the HomeHost's listener
 * for its fragment manager and restaurant details. The listener must be a RestaurantRegistrar,
 * because it is cast to one. Nothing happens while the listener is null.
 */
package com.alrino.blinklibrary.api;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alrino.blinklibrary.R;

import java.util.HashMap;

public class OpenDetailClickListener implements View.OnClickListener {
    public final HomeHost source;
    public final int index;

    public OpenDetailClickListener(HomeHost source2, int index2) {
        this.source = source2;
        this.index = index2;
    }

    @Override
    public void onClick(View view) {
        HomeHost.HomeListener listener = this.source.listener;
        if (listener != null) {
            int position = this.index;
            RestaurantRegistrar homeFragment = (RestaurantRegistrar) listener;
            // The detail is added over frameLayout rather than replacing it, and the back-stack
            // entry lets Back remove it again.
            FragmentTransaction transaction = homeFragment.getFragmentManager().beginTransaction().addToBackStack("HomeFragment");
            int frameLayout = R.id.frameLayout;
            HashMap<String, String> detail = homeFragment.restaurantDetails;
            Fragment fragment = new HomeItemDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("POSITION", position);
            bundle.putSerializable("DETAIL", detail);
            fragment.setArguments(bundle);
            transaction.add(frameLayout, fragment).commit();
        }
    }
}
