package com.alrino.blinklibrary.api;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The "set profile picture" choice: the dialog SignUpFragment builds, and where the choice goes.
 */
public class ImagePickerDialog {

    /** The picked source: 0 the gallery, 2 the camera. */
    public interface ImagePickerListener {
        void onImageSourceSelected(int source);
    }

    public final Context context;
    public AlertDialog dialog;
    public ImagePickerListener listener;

    /**
     * Only keeps the context; dialog and listener stay null until they are assigned.
     */
    public ImagePickerDialog(Context context) {
        this.context = context;
    }
}
