package com.lorvelia.media.selectpic.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Decodes a local picture downsampled to about a wanted size, turned upright by its EXIF
 * orientation.
 */
public final class BitmapDecoder {

    private BitmapDecoder() {
    }

    /**
     * Halves the picture while both sides stay at least the wanted size, so the result is never
     * smaller than asked unless the file is. Returns null when the file can't be decoded.
     */
    public static Bitmap decode(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int degrees = readRotation(path);
        int width = options.outWidth;
        int height = options.outHeight;
        // A picture turned by a quarter is compared with the wanted size on its shown sides.
        if (degrees == 90 || degrees == 270) {
            width = options.outHeight;
            height = options.outWidth;
        }
        int sampleSize = 1;
        while (width / (sampleSize * 2) >= reqWidth && height / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * The clockwise turn in degrees that shows the picture upright; 0 when unknown.
     */
    static int readRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
