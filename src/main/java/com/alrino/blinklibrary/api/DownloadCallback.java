package com.alrino.blinklibrary.api;

/**
 * Keeps the trending adapter, the row (section) index and the row's dish adapter together for
 * the dish listener.
 */
public class DownloadCallback implements DishAdapter3.DishListener {

    public final HomeHost trendingAdapter;
    public final int sectionIndex;
    public final DishAdapter3 adapter;

    public DownloadCallback(HomeHost imageOwner, int position, DishAdapter3 context) {
        this.trendingAdapter = imageOwner;
        this.sectionIndex = position;
        this.adapter = context;
    }

}
