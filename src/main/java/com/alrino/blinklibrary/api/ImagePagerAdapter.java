/*
 * Looping pager adapter that loads each image URL into its page with Picasso. On a tap it notifies
 * the optional item-click listener and then opens a full-screen Fresco-based viewer. The viewer
 * step casts listener to ImageViewer, whose adapter and items provide the activity, the resources
 * and the image list, so only that implementation can be set there. Both listeners may stay null,
 * which turns off their part of the tap handling.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.asksira.loopingviewpager.LoopingPagerAdapter;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.squareup.picasso.Picasso;
import com.alrino.blinklibrary.R;

import java.util.ArrayList;

public class ImagePagerAdapter extends LoopingPagerAdapter<String> {

    public ViewerListener listener;
    public ItemClickListener itemClickListener;

    public ImagePagerAdapter(Context context, ArrayList<String> itemList, boolean isInfinite) {
        super(context, itemList, isInfinite);
    }

    @Override
    public View inflateView(int viewType, ViewGroup container, int listPosition) {
        return LayoutInflater.from(context).inflate(R.layout.adapter_dish_pager, container, false);
    }

    @Override
    public void bindView(View convertView, int listPosition, int viewType) {
        ImageView imv = convertView.findViewById(R.id.imageView);
        // resize(800, 0) scales the image to 800 pixels wide and keeps its aspect ratio. Any
        // exception while setting up the load is swallowed, leaving the ImageView as it was.
        try {
            Picasso.get()
                    .load(itemList.get(listPosition))
                    .placeholder(R.drawable.placeholder_dish)
                    .error(R.drawable.placeholder_dish)
                    .resize(800, 0)
                    .into(imv);
        } catch (Exception e) {

        }

        // Each bind replaces the previous click listener and captures this page's listPosition,
        // which is then used for the viewer below.
        imv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClicked();
                }
                // listener is read when the tap happens, not when the page is bound, so setting it
                // later still takes effect.
                ViewerListener currentListener = listener;
                if (currentListener != null) {
                    // Opens the tapped image in a full-screen viewer
                    ImageViewer viewerListener = (ImageViewer) currentListener;
                    GenericDraweeHierarchyBuilder hierarchyBuilder = GenericDraweeHierarchyBuilder.newInstance(viewerListener.adapter.getResources())
                            .setFailureImage(android.R.drawable.ic_dialog_alert)
                            .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                            .setPlaceholderImage(R.drawable.placeholder_image_logo);
                    com.stfalcon.frescoimageviewer.c.a_2 viewerBuilder = new com.stfalcon.frescoimageviewer.c.a_2<>(viewerListener.adapter.getActivity(),
                            viewerListener.items);
                    viewerBuilder.c = listPosition;
                    viewerBuilder.f = hierarchyBuilder;
                    viewerBuilder.d = new ViewerCallback(viewerListener);
                    com.stfalcon.frescoimageviewer.c viewer = new com.stfalcon.frescoimageviewer.c(viewerBuilder);
                    // When this emptiness check fails, the viewer is never shown and only a
                    // warning is logged.
                    if (!viewerBuilder.b.a.isEmpty()) {
                        viewer.b.show();
                    } else {
                        Log.w(com.stfalcon.frescoimageviewer.c.d, "Images list cannot be empty! Viewer ignored.");
                    }
                }
            }
        });
    }

    @Override
    public int getItemViewType(int listPosition) {
        return listPosition;
    }

    /**
     * Marker interface with no methods; the click handler requires the instance to be an
     * ImageViewer.
     */
    public interface ViewerListener {
    }

    public interface ItemClickListener {
        void onItemClicked();
    }
}
