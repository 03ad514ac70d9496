package com.alrino.blinklibrary.api;

import android.view.View;

import com.alrino.blinklibrary.R;

/**
 * Opens a trending dish card's dish in the detail screen, added over the home screen so back
 * returns to it.
 */
public class DishClickListener implements View.OnClickListener {
    public final DishAdapter3 adapter;
    public final int position;

    public DishClickListener(DishAdapter3 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // With no listener bound, the tap does nothing.
        if (adapter.listener == null) return;
        // The listener must be a DownloadCallback, or this cast throws ClassCastException.
        DownloadCallback dishListener = (DownloadCallback) adapter.listener;
        // commitAllowingStateLoss lets this run after state is saved, but then the change is not
        // restored if the activity is recreated.
        dishListener.trendingAdapter.activity.getSupportFragmentManager().beginTransaction()
                .addToBackStack("HomeFragment")
                .add(R.id.frameLayout, DishDetailFragment.newInstance(adapter.dishes.get(position), false))
                .commitAllowingStateLoss();
    }
}
