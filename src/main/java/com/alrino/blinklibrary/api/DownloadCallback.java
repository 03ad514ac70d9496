package com.alrino.blinklibrary.api;

/**
 * Keeps the owner, position and request together for the download listener.
 */
public class DownloadCallback implements ImageRequest.DownloadListener {

    public final ImageOwner owner;
    public final int index;
    public final ImageRequest target;

    public DownloadCallback(ImageOwner imageOwner, int position, ImageRequest context) {
        this.owner = imageOwner;
        this.index = position;
        this.target = context;
    }

}
