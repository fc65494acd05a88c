package com.lorvelia.designer.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads and decodes a picture; blocks, so call it off the main thread.
 */
public class BitmapLoader {

    private static final int TIMEOUT = 10000;

    /**
     * Returns the picture at url at full size, or null when it cannot be fetched or decoded.
     */
    public static Bitmap loadBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e("BitmapLoader", "HTTP " + connection.getResponseCode() + " for " + url);
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.e("BitmapLoader", "loadBitmap failed: " + url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
