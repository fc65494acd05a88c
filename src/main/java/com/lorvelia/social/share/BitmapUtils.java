/*
 * Thumbnail helpers: fetch a bitmap from a URL, and shrink a bitmap to small JPEG bytes by
 * lowering quality step by step.
 */
package com.lorvelia.social.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtils {
    /**
     * Returns null on any IOException, including a malformed URL, and BitmapFactory also yields
     * null for data it can't decode.
     */
    public static Bitmap downloadBitmap(String imageUrl) {
        Bitmap bitmap;
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
            conn.disconnect();

        } catch (IOException e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Aims for about 30 KB. For example, a 150 KB image at quality 100 is redone at 50, and while
     * still over 30 KB the loop tries 50, 40, 30 and lower, down to 0 at most.
     */
    public static byte[] compressImage(Bitmap bitImage) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Start quality for the loop when the first pass is 100 KB or less; for example, a 60 KB
        // first pass makes the loop try 90, 80, 70 and so on.
        int qualitytemp = 90;
        bitImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，把压缩后的数据存放到baos中
        int length = baos.toByteArray().length / 1024;

        if (length > 100) {
            qualitytemp = 50;
            baos.reset();//重置baos即清空baos
            bitImage.compress(Bitmap.CompressFormat.JPEG, qualitytemp, baos);//这里压缩50%，把压缩后的数据存放到baos中
        }

        // Sizes are truncated to whole KB, so 31,000 bytes counts as 30 and stops the loop. After
        // quality 0 is tried the counter becomes -10, and the loop ends even if the result is
        // still larger.
        while (baos.toByteArray().length / 1024 > 30 && qualitytemp >= 0) {
            baos.reset();//重置baos即清空baos
            bitImage.compress(Bitmap.CompressFormat.JPEG, qualitytemp, baos);
            qualitytemp -= 10;
        }

        // The input bitmap is recycled here, so callers must not draw or reuse it.
        if (!bitImage.isRecycled()) bitImage.recycle();//回收bitmap空间

        return baos.toByteArray();
    }
}
