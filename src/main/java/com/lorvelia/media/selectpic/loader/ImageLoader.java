package com.lorvelia.media.selectpic.loader;

import android.widget.ImageView;

/**
 * Shows local picture files in ImageViews. Loading is asynchronous; the image is set on the main
 * thread, and only if the view still waits for that path (views in lists are recycled). The int
 * argument is a drawable resource shown while loading, or 0 for none.
 */
public interface ImageLoader {

    /**
     * Shows the file at about screen size. key names the picture in the memory cache.
     */
    void displayImage(ImageView view, String path, String key, int defaultRes);

    /**
     * Shows the file downsampled to a grid cell's size.
     */
    void displayThumbnail(ImageView view, String path, int defaultRes);
}
