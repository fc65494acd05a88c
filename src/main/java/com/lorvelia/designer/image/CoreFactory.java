/*
 * Eager singleton that lazily builds one DefaultImageLoader; getImageLoader is synchronized, so
 * concurrent first calls still create only one loader.
 */
package com.lorvelia.designer.image;

import com.lorvelia.designer.imgloader.DefaultImageLoader;
import com.lorvelia.designer.imgloader.TIImageLoader;

/**
 * Hands out the app's one image loader, created on first use.
 */
public class CoreFactory {

    private static final CoreFactory INSTANCE = new CoreFactory();

    private TIImageLoader imageLoader;

    private CoreFactory() {
    }

    public static CoreFactory getInstance() {
        return INSTANCE;
    }

    public synchronized TIImageLoader getImageLoader() {
        // The loader is created on the first call, not when the class loads.
        if (imageLoader == null) {
            imageLoader = new DefaultImageLoader();
        }
        return imageLoader;
    }
}
