/*
 * Feeds banner images into a looping pager: each page inflates a layout holding one ImageView,
 * loads that banner's image URL into it with Picasso and forwards clicks and touches to an
 * optional listener. Callers set clickListener and scaleMode before pages bind, since both are
 * read at bind time.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.asksira.loopingviewpager.LoopingPagerAdapter;
import com.squareup.picasso.Picasso;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.SplashOfferResponse;

import java.util.ArrayList;

public class BannerPagerAdapter extends LoopingPagerAdapter<SplashOfferResponse.BannerData> {

    /**
     * Receives the raw touch events on each banner, plus clicks carrying the tapped item's index
     * in itemList.
     */
    public interface BannerListener {

        void onBannerTouch(View view, MotionEvent event);

        void onBannerClick(int position);
    }
    public BannerListener clickListener;

    /**
     * Only the value 2 changes anything: it stretches images with FIT_XY, while any other value
     * keeps the layout's scale type.
     */
    public int scaleMode = 1;

    public BannerPagerAdapter(Context context,
                              ArrayList<SplashOfferResponse.BannerData> itemList) {
        super(context, itemList, true);
    }

    public BannerPagerAdapter(Context context,
                              ArrayList<SplashOfferResponse.BannerData> itemList,
                              int scaleMode) {
        super(context, itemList, true);

        this.scaleMode = scaleMode;
    }

    @Override
    public void bindView(View convertView, final int listPosition, int viewType) {
        final ImageView imageView = convertView.findViewById(R.id.imageView);

        if(scaleMode == 2) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        try {
            // Width is fixed at 800 pixels and a height of 0 lets Picasso keep the aspect ratio;
            // the placeholder shows while loading and on error.
            Picasso.get()
                    .load(itemList.get(listPosition).getImage_url())
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .resize(800, 0)
                    .into(imageView);
        } catch (Exception e) {
            // Image loading failures are ignored
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // listPosition is captured at bind time, so a click reports the itemList index
                    // of the banner bound to this view.
                    clickListener.onBannerClick(listPosition);
                }
            }
        });

        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (clickListener != null) {
                    clickListener.onBannerTouch(v, event);
                }

                // Returning false leaves the event unconsumed, so the click listener above still
                // fires after the touch callback.
                return false;
            }
        });
    }

    @Override
    public View inflateView(int viewType, ViewGroup container, int listPosition) {
        // attachToRoot is false because the pager adds the returned view to the container itself.
        return LayoutInflater.from(context).inflate(R.layout.adapter_pager, container, false);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
