package com.alrino.blinklibrary.api;

import android.view.View;

/**
 * Closes the image picker and picks the picture from the gallery.
 */
public class PickImageClickListener implements View.OnClickListener {

    public final ImagePickerDialog owner;

    public PickImageClickListener(ImagePickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Dismisses first, so the chooser is gone before the gallery opens.
        owner.dialog.dismiss();
        // 0 selects the gallery.
        owner.listener.onImageSourceSelected(0);
    }
}
