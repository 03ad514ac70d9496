/*
 * Routes taps on banner entries to a destination and pauses the banner pager's auto-scroll while a
 * finger is down. A tap checks the entry at that position in a fixed order. A linked dish opens a
 * dish detail screen. Failing that, a brand name opens a brand search screen. Failing both, a menu
 * id opens the matching menu item through the owning fragment. Dish and brand screens are added
 * over R.id.frameLayout on the back stack, so Back returns to the banners.
 */
package com.alrino.blinklibrary.api;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.SplashOfferResponse;
import com.alrino.blinklibrary.models.order.MenuResponse;
import com.alrino.blinklibrary.utilities.Global;

import java.util.ArrayList;

public class BannerClickListener implements BannerPagerAdapter.BannerListener {
    public final RestaurantRegistrar fragment;
    /**
     * The list is raw, and each use casts the element to SplashOfferResponse.BannerData.
     */
    public final ArrayList branches;

    public BannerClickListener(RestaurantRegistrar fragment, ArrayList branches) {
        this.fragment = fragment;
        this.branches = branches;
    }

    @Override
    public void onBannerClick(int position) {
        // banner linked to a dish
        if(((SplashOfferResponse.BannerData)branches.get(position)).getDish() != null) {
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state.
            fragment.getActivity().getSupportFragmentManager().beginTransaction()
                    .addToBackStack("HomeFragment")
                    .add(R.id.frameLayout, DishDetailFragment.newInstance(((SplashOfferResponse.BannerData)branches.get(position)).getDish(), false))
                    .commitAllowingStateLoss();
        }
        // banner linked to a brand
        else if(!TextUtils.isEmpty(((SplashOfferResponse.BannerData)branches.get(position)).getBrand_name())) {
            FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction()
                    .addToBackStack("HomeFragment");
            Fragment brandFragment = new BrandSearchFragment();
            Bundle args = new Bundle();
            // The brand name reaches BrandSearchFragment as its "BRAND" argument.
            args.putString("BRAND", ((SplashOfferResponse.BannerData)branches.get(position)).getBrand_name());
            brandFragment.setArguments(args);
            transaction.add(R.id.frameLayout, brandFragment).commitAllowingStateLoss();
        }
        // banner linked to a menu section
        else if(!TextUtils.isEmpty(((SplashOfferResponse.BannerData)branches.get(position)).getMenuId())) {
            for(MenuResponse.Data temp: Global.getMenu()){
                // The id match ignores case. There is no break, so every menu entry with that id
                // calls openItemDetail, and indexOf gives the first equal entry's index. For
                // example, an id matching the third entry opens index 2.
                if(temp.getId().equalsIgnoreCase(((SplashOfferResponse.BannerData)branches.get(position)).getMenuId()))
                    fragment.openItemDetail(Global.getMenu().indexOf(temp));
            }
        }
    }

    @Override
    public void onBannerTouch(View v, MotionEvent event) {
        // Only down and up are handled, so auto-scroll stays stopped while the banner is held and
        // restarts on release.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                fragment.bannerPager.pauseAutoScroll();
                break;
            case MotionEvent.ACTION_UP:
                fragment.bannerPager.resumeAutoScroll();
                break;
        }
    }
}
