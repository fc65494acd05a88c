/*
 * Declares the two display calls that screens use, plus an enum naming five kinds of image source.
 */
package com.lorvelia.designer.imgloader;

import android.widget.ImageView;

public interface TIImageLoader {


    void displayImage(String url, ImageView imageView);

    void displayCircleImage(String url, ImageView imageView);

    enum LoadType {
        LOADING_NET, LOADING_LOCAL, LOADING_RES, LOADING_PROVIDER, LOADING_ASSETS
    }
}
