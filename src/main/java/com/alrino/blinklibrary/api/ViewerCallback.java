/*
 * Keeps the gallery's pager in step with image changes reported by the viewer.
 */
package com.alrino.blinklibrary.api;

public class ViewerCallback implements com.alrino.blinklibrary.api.ImageViewer.OnImageChangeListener {

    public final ImageViewer gallery;

    public ViewerCallback(ImageViewer gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onImageChange(int imagePosition) {
        // The position passes through unchanged, so viewer and pager must index images the same
        // way.
        gallery.pager.setCurrentItem(imagePosition);
    }

}
