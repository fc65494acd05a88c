/*
 * Lazily created singleton that holds the image loader, picture data store and selection holder
 * shared by the picture screens, so the picker and the preview work on one selection list. Each
 * getter builds its object on the first call and returns that same object afterwards.
 */
package com.lorvelia.media;

import android.content.Context;

import com.lorvelia.media.selectpic.data.PicDataStore;
import com.lorvelia.media.selectpic.data.PicSelection;
import com.lorvelia.media.selectpic.loader.ImageLoader;
import com.lorvelia.media.selectpic.loader.ImageLoaderImpl;

public class MediaManager {

    public static MediaManager instance;
    public ImageLoader imageLoader;
    public PicDataStore picData;
    private PicSelection selectedHolder;

    public static MediaManager getInstance() {
        if (instance == null) {
            instance = new MediaManager();
        }
        return instance;
    }

    public PicSelection getSelectedHolder() {
        if (selectedHolder == null) {
            selectedHolder = new PicSelection<>();
        }
        return selectedHolder;
    }

    public PicDataStore getPicData() {
        if (picData == null) {
            picData = new PicDataStore();
        }
        return picData;
    }

    /**
     * The context is used only on the first call. Later calls return the existing loader whatever
     * context they pass.
     */
    public ImageLoader getImageLoader(Context context) {
        if (imageLoader == null) {
            imageLoader = new ImageLoaderImpl(context);
        }
        return imageLoader;
    }
}
