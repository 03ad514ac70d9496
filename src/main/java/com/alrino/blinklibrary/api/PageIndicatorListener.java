/*
 * Keeps a "current/total" text counter in step with a LoopingViewPager's indicator position. The
 * total is read from the page list on every change, so it follows the list's current size.
 */
package com.alrino.blinklibrary.api;

import android.text.TextUtils;
import android.widget.TextView;

import com.asksira.loopingviewpager.LoopingViewPager;

import java.util.ArrayList;

public class PageIndicatorListener implements LoopingViewPager.IndicatorPageChangeListener {
    public final TextView pageCounter;
    public final ArrayList pages;

    public PageIndicatorListener(DishDetailFragment source, TextView pageCounter2, ArrayList pages2) {
        this.pageCounter = pageCounter2;
        this.pages = pages2;
    }

    @Override // com.asksira.loopingviewpager.LoopingViewPager.IndicatorPageChangeListener
    public void onIndicatorPageChange(int newIndicatorPosition) {
        // Positions are zero-based, so position 2 of 5 pages shows "3/5".
        this.pageCounter.setText(TextUtils.concat(String.valueOf(newIndicatorPosition + 1), "/", String.valueOf(this.pages.size())));
    }

    @Override // com.asksira.loopingviewpager.LoopingViewPager.IndicatorPageChangeListener
    public void onIndicatorProgress(int selectingPosition, float progress) {
    }
}
