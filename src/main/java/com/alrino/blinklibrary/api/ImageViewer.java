/*
 * Implements ImagePagerAdapter.ViewerListener and holds the detail fragment, image list and
 * looping pager passed in at construction; it also declares a nested image-change listener type.
 */
package com.alrino.blinklibrary.api;

import com.asksira.loopingviewpager.LoopingViewPager;

import java.util.ArrayList;

public class ImageViewer implements ImagePagerAdapter.ViewerListener {
    public final DishDetailFragment adapter;
    public final ArrayList items;
    public final LoopingViewPager pager;

    /** Told the position of the image the full-screen viewer now shows. */
    public interface OnImageChangeListener extends com.stfalcon.frescoimageviewer.c.OnImageChangeListener {
    }

    public ImageViewer(DishDetailFragment listener, ArrayList items, LoopingViewPager pager) {
        this.adapter = listener;
        this.items = items;
        this.pager = pager;
    }
}
