/*
 * RecyclerView adapter whose rows are trending sections, each with an optional title, an optional
 * looping banner pager and a horizontal dish list. The constructor copies the given list into its
 * own ArrayList, and setTrendingDishes replaces that list's content and redraws every row. Each
 * bind builds fresh banner and dish adapters and wires click handlers that receive this adapter
 * and the row position. Each dish adapter created during a bind is also appended to dishAdapters.
 */
package com.alrino.blinklibrary.api;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.TrendingResponse;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.ArrayList;

public class HomeHost extends RecyclerView.Adapter {

    //Listener
    public interface HomeListener {
    }

    public HomeListener listener;
    public final FragmentActivity activity;
    public ArrayList<TrendingResponse.Data> items;
    /**
     * Grows by one on every bind, including rebinds of recycled rows, so it can hold several
     * adapters for the same position.
     */
    public ArrayList<DishAdapter3> dishAdapters;

    public void setTrendingDishes(ArrayList<TrendingResponse.Data> trendingItems) {
        // Clearing and refilling keeps the same list object that was created in the constructor; a
        // null argument makes addAll throw after the list is already empty.
        items.clear();
        items.addAll(trendingItems);
        notifyDataSetChanged();
    }

    public HomeHost(FragmentActivity activity,
                    ArrayList<TrendingResponse.Data> items) {
        this.dishAdapters = new ArrayList<>();
        this.items = new ArrayList<>();
        this.activity = activity;
        // Copies the caller's elements instead of keeping its list, so later changes to that list
        // don't reach the adapter.
        this.items.addAll(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        // The cast holds because onCreateViewHolder only creates BannerHolder instances.
        final BannerHolder viewHolder = (BannerHolder) holder;
        // This position, rather than the parameter i, is what the dish and "more" handlers
        // capture.
        final int position = viewHolder.getAdapterPosition();
        final TrendingResponse.Data data = items.get(position);

        // An empty or null title hides the view, so a recycled row never shows the previous
        // section's title.
        if (!TextUtils.isEmpty(data.getTitle())) {
            viewHolder.titleView.setText(Utility.getCurrentLanguageValue(data.getTitle()));
            viewHolder.titleView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.titleView.setVisibility(View.GONE);
        }

        // The banner list must be non-null; an empty one detaches the pager's old adapter and
        // hides the card, so no stale banners remain.
        if (data.getHome_feature_banner().size() > 0) {
            BannerPagerAdapter bannerAdapter = new BannerPagerAdapter(activity, data.getHome_feature_banner(), 2);
            viewHolder.bannerPager.setAdapter(bannerAdapter);
            // The click handler is given this adapter, the section data and the holder, so it can
            // act on the tapped row.
            bannerAdapter.clickListener = new BannerClickHandler(this, data,
                    viewHolder);
            viewHolder.bannerCard.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bannerPager.setAdapter(null);
            viewHolder.bannerCard.setVisibility(View.GONE);
        }

        // A new layout manager and dish adapter are made on every bind instead of being reused
        // from the recycled holder.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity,
                LinearLayoutManager.HORIZONTAL, false);
        viewHolder.categoryList.setLayoutManager(linearLayoutManager);

        DishAdapter3 trendingDishAdapter = new DishAdapter3(data.getDishes());
        trendingDishAdapter.listener = new DownloadCallback(this,
                position, trendingDishAdapter);
        viewHolder.categoryList.setNestedScrollingEnabled(false);
        viewHolder.categoryList.setHasFixedSize(false);
        viewHolder.categoryList.setAdapter(trendingDishAdapter);

        viewHolder.moreView.setOnClickListener(new OpenDetailClickListener(this, position));

        dishAdapters.add(trendingDishAdapter);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.adapter_trending_home, viewGroup, false);
        return new BannerHolder(view);
    }

    /**
     * Inner class holding references to the row's views, looked up once per inflated layout.
     */
    public class BannerHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView moreView;
        public CardView bannerCard;
        public LoopingViewPager bannerPager;
        public RecyclerView categoryList;

        public BannerHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.text_name);
            this.moreView = view.findViewById(R.id.text_view);
            this.bannerPager = view.findViewById(R.id.loopViewPager);
            this.bannerCard = view.findViewById(R.id.layout_banner);
            this.categoryList = view.findViewById(R.id.recycler_view_category);
        }
    }
}
