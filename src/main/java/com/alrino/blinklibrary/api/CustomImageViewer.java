/*
 * Keeps the image list, the start position and two listeners in fields, each setter returning this
 * for chaining. build() passes them to the library's builder and keeps the viewer it produces.
 * show() builds only when no viewer exists yet, and shows nothing for an empty image list. Page
 * changes reach the ViewPager listener through onPageSelected alone.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;
import android.content.DialogInterface;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * Full-screen viewer for a dish's images, built in the builder style: set the images, the start
 * position and the listeners, then build() and show().
 */
public class CustomImageViewer {

    public final Context context;
    /**
     * Empty by default, so show() does nothing until images are set.
     */
    public ArrayList<String> images = new ArrayList<>();
    public int startPosition = 0;
    public ViewPager.OnPageChangeListener pageChangeListener;
    public DialogInterface.OnDismissListener dismissListener;
    public com.stfalcon.frescoimageviewer.c viewer;

    public CustomImageViewer(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list itself, so changes made before build() affect what is shown.
     */
    public CustomImageViewer setCustomImages(ArrayList<String> images) {
        this.images = images;
        return this;
    }

    public CustomImageViewer setStartPosition(int position) {
        this.startPosition = position;
        return this;
    }

    public CustomImageViewer setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
        return this;
    }

    public CustomImageViewer setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    /**
     * Each call makes a new viewer from the current fields. Because show() builds only when viewer
     * is null, setters called after a build take effect only after another explicit build().
     */
    public CustomImageViewer build() {
        com.stfalcon.frescoimageviewer.c.a_2<String> builder = new com.stfalcon.frescoimageviewer.c.a_2<>(context, images);
        builder.c = startPosition;
        builder.e = dismissListener;
        // The viewer reports only the selected page; it is passed on as a page selection.
        builder.d = new com.stfalcon.frescoimageviewer.c.OnImageChangeListener() {
            @Override
            public void onImageChange(int position) {
                // The field is read when the callback fires, so a listener set after build() is
                // still used.
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }
        };
        viewer = new com.stfalcon.frescoimageviewer.c(builder);
        return this;
    }

    public void show() {
        if (viewer == null) {
            build();
        }
        // The viewer is built even for an empty list, but it is shown only when there are images.
        if (!images.isEmpty()) {
            viewer.b.show();
        }
    }
}
