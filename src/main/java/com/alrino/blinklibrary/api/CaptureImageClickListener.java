package com.alrino.blinklibrary.api;

import android.view.View;

/**
 * Closes the image picker and takes the picture with the camera.
 */
public class CaptureImageClickListener implements View.OnClickListener {

    public final ImagePickerDialog owner;

    public CaptureImageClickListener(ImagePickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Dismissed before the callback, so the picker is gone when the camera opens.
        owner.dialog.dismiss();
        // 2 is the value passed for the camera source.
        owner.listener.onImageSourceSelected(2);
    }
}
