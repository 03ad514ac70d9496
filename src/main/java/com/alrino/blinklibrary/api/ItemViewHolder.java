/*
 * Abstract holder pairing a row View with a position and selection flag; the View is fixed at
 * construction and must not be null.
 */
package com.alrino.blinklibrary.api;

import android.view.View;

/**
 * Base class for an Item ViewHolder
 */
public abstract class ItemViewHolder {
    public final View itemView;
    public int position;
    public boolean selected;

    public ItemViewHolder(View itemView) {
        if (itemView == null) {
            throw new IllegalArgumentException("itemView should not be null");
        }
        this.itemView = itemView;
    }

}
