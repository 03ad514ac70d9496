/*
 * Handles clicks and touches on the home feature banners. A click looks up the banner at the given
 * position in the trending data and opens one of two screens over the frame layout: a dish detail
 * screen if the banner has a dish, otherwise a brand search screen if it has a brand name. Touches
 * pause the banner pager's auto-scroll on press and resume it on release.
 */
package com.alrino.blinklibrary.api;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.TrendingResponse;

public class BannerClickHandler implements BannerPagerAdapter.BannerListener {

    public final HomeHost host;
    public final TrendingResponse.Data trendingData;
    public final HomeHost.BannerHolder bannerSlider;

    public BannerClickHandler(HomeHost host, TrendingResponse.Data dataObj, HomeHost.BannerHolder holder) {
        this.host = host;
        this.trendingData = dataObj;
        this.bannerSlider = holder;
    }

    @Override
    public void onBannerClick(int position) {

        // The position must be a valid index into the banner list. A dish takes precedence over a
        // brand name, and a banner with neither does nothing.
        if (trendingData.getHome_feature_banner().get(position).getDish() != null) {
            // Using add rather than replace keeps the home fragment underneath, so back returns to
            // it. commitAllowingStateLoss lets the commit go through even after the activity state
            // has been saved.
            host.activity.getSupportFragmentManager().beginTransaction()
                    .addToBackStack("HomeFragment")
                    .add(R.id.frameLayout, DishDetailFragment.newInstance(
                            trendingData.getHome_feature_banner().get(position).getDish(), false))
                    .commitAllowingStateLoss();
        } else if (!TextUtils.isEmpty(trendingData.getHome_feature_banner().get(position)
                .getBrand_name())) {

            FragmentTransaction transaction = host.activity.getSupportFragmentManager().beginTransaction()
                    .addToBackStack("HomeFragment");
            String brandName = trendingData.getHome_feature_banner().get(position).getBrand_name();
            Fragment fragment = new BrandSearchFragment();
            Bundle bundle = new Bundle();
            // The brand travels under the argument key "BRAND", and the receiving fragment has to
            // read that same key.
            bundle.putString("BRAND", brandName);
            fragment.setArguments(bundle);
            transaction.add(R.id.frameLayout, fragment).commitAllowingStateLoss();

        }
    }

    @Override
    public void onBannerTouch(View view, MotionEvent motionEvent) {
        // Only press and release are handled, so auto-scroll stays paused for the whole drag
        // between them.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // stop
                bannerSlider.bannerPager.pauseAutoScroll();
                break;
            case MotionEvent.ACTION_UP:
                bannerSlider.bannerPager.resumeAutoScroll();
                // start
                break;
        }
    }
}
