/*
 * Implements TIImageLoader with the fade and circle presets, taking its context from TApplication.
 */
package com.lorvelia.designer.imgloader;

import android.text.TextUtils;
import android.widget.ImageView;

import com.lorvelia.designer.application.TApplication;

/**
 *
 * 默认加载框架器  Uil
 */
public class DefaultImageLoader extends AbstractImageLoader implements TIImageLoader {

    public DefaultImageLoader() {
        super(TApplication.getAppContext());
    }

    @Override
    public void displayImage(String url, ImageView imageView) {
        // A null or empty URL returns at once, so the view keeps whatever image it already had.
        if(!TextUtils.isEmpty(url)) {
            imageLoader.displayImage(url, imageView, fadeOptions);
        }
    }

    @Override
    public void displayCircleImage(String url, ImageView imageView) {
        if(!TextUtils.isEmpty(url)) {
            imageLoader.displayImage(url, imageView, circleOptions);
        }
    }
}
