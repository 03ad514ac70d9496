package com.alrino.blinklibrary.api;

import com.asksira.loopingviewpager.LoopingViewPager;

/**
 * Moves the grocery home's banner page indicator along with the looping banner pager.
 */
public class BannerPageChangeListener implements LoopingViewPager.IndicatorPageChangeListener {
    public final RestaurantRegistrar host;

    public BannerPageChangeListener(RestaurantRegistrar host) {
        this.host = host;
    }

    @Override
    public void onIndicatorProgress(int selectingPosition, float progress) {
        // The position and the fraction are passed through unchanged, so the indicator follows the
        // swipe.
        host.pageIndicator.setProgress(selectingPosition, progress);
    }

    @Override
    public void onIndicatorPageChange(int newIndicatorPosition) {
    }
}
